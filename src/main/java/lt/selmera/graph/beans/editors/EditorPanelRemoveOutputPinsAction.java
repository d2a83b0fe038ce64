/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchRemoveOutputPins and
 * keeps no state of its own at all.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelRemoveOutputPinsAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelRemoveOutputPinsAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchRemoveOutputPins(panel, e);
    }
}
