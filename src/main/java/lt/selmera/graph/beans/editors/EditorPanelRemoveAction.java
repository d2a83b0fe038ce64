package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelRemoveAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelRemoveAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchEditBody(panel, e);
    }
}
