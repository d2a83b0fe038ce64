package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelImportAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelImportAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchRemoveOutputPins(panel, e);
    }
}
