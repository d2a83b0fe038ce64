package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelClearAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelClearAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchAddInputPin(panel, e);
    }
}
