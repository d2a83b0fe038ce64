package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelCopyAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelCopyAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchSecondOrientation(panel, e);
    }
}
