package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelSelectAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelSelectAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchOk(panel, e);
    }
}
