package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelResetAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelResetAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchRemoveInputPins(panel, e);
    }
}
