package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelRefreshAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelRefreshAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchCancel(panel, e);
    }
}
