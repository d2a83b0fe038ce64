/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchTypeChanged and keeps
 * no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelTypeAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelTypeAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchTypeChanged(panel, e);
    }
}
