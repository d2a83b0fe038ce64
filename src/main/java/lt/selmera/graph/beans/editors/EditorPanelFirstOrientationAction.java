/*
 * Forwards each action event, with its dialog, to NodeEditorDialog.dispatchFirstOrientation and
 * keeps no state of its own at all.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorPanelFirstOrientationAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelFirstOrientationAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeEditorDialog.dispatchFirstOrientation(panel, e);
    }
}
