/*
 * Tells the node view cell editor it was made with that editing was cancelled, on every action it
 * receives.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeEditorCancelListener implements ActionListener {
    private final NodeViewCellEditor panel;

    NodeEditorCancelListener(NodeViewCellEditor panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeViewCellEditor.notifyEditingCanceled(panel);
    }
}
