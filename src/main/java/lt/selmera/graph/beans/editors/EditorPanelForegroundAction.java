/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchChooseForeground and
 * keeps no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelForegroundAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelForegroundAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchChooseForeground(panel, e);
    }
}
