/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchChooseBackground and
 * keeps no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelBackgroundAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelBackgroundAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchChooseBackground(panel, e);
    }
}
