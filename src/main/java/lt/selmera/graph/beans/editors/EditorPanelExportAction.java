package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelExportAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelExportAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchAddOutputPin(panel, e);
    }
}
