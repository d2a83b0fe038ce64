/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchOk, keeping no state of
 * its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelOkAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelOkAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchOk(panel, e);
    }
}
