/*
 * Remove button listener that routes each click and its event to
 * NodeTypesEditorPanel.dispatchRemoveClicked on the panel it was built with.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePanelRemoveAction implements ActionListener {
    private final NodeTypesEditorPanel panel;

    TablePanelRemoveAction(NodeTypesEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeTypesEditorPanel.dispatchRemoveClicked(panel, e);
    }
}
