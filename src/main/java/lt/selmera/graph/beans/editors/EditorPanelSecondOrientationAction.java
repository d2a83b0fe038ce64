/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchSecondOrientation and
 * keeps no state of its own at all.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelSecondOrientationAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelSecondOrientationAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchSecondOrientation(panel, e);
    }
}
