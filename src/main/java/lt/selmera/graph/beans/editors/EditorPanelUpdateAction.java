package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelUpdateAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelUpdateAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchTypeChanged(panel, e);
    }
}
