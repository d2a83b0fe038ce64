/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchInputEnabled and keeps
 * no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelInputEnabledAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelInputEnabledAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchInputEnabled(panel, e);
    }
}
