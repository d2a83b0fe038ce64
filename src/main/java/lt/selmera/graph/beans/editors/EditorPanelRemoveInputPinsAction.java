/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchRemoveInputPins and
 * keeps no state of its own at all.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelRemoveInputPinsAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelRemoveInputPinsAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchRemoveInputPins(panel, e);
    }
}
