/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchOutputEnabled and keeps
 * no state of its own at all.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelOutputEnabledAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelOutputEnabledAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchOutputEnabled(panel, e);
    }
}
