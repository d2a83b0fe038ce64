/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchCancel and keeps no
 * state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelCancelAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelCancelAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchCancel(panel, e);
    }
}
