/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchAddInputPin and keeps
 * no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelAddInputPinAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelAddInputPinAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchAddInputPin(panel, e);
    }
}
