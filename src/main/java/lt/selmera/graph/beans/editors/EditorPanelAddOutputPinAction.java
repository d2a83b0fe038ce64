/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchAddOutputPin and keeps
 * no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelAddOutputPinAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelAddOutputPinAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchAddOutputPin(panel, e);
    }
}
