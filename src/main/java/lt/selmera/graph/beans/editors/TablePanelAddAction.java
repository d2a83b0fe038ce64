/*
 * Add button listener that routes each click and its event to
 * NodeTypesEditorPanel.dispatchAddClicked on the panel it was built with.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePanelAddAction implements ActionListener {
    private final NodeTypesEditorPanel panel;

    TablePanelAddAction(NodeTypesEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        NodeTypesEditorPanel.dispatchAddClicked(panel, e);
    }
}
