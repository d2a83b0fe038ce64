/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchEditBody and keeps no
 * state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelEditBodyAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelEditBodyAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchEditBody(panel, e);
    }
}
