/*
 * Keeps the remove button of a NodeTypesEditorPanel in step with the panel's table selection: the
 * button is disabled while no rows are selected and enabled once at least one row is.
 */
package lt.selmera.graph.beans.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the button only while table rows are selected
 */
class TablePanelSelectionListener implements ListSelectionListener {
    private final NodeTypesEditorPanel panel;

    TablePanelSelectionListener(NodeTypesEditorPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {
        // If IconEditor.skipChecks is set, the row count is skipped and the button always ends up
        // enabled.
        boolean done = lt.selmera.graph.beans.editors.IconEditor.skipChecks;
        if (!done) {
            int i = NodeTypesEditorPanel.getTable(panel).getSelectedRowCount();
            if (i == 0) {
                NodeTypesEditorPanel.getRemoveButton(this.panel).setEnabled(false);
                if (!done) {
                    return;
                }
            }
        }
        NodeTypesEditorPanel.getRemoveButton(panel).setEnabled(true);
    }
}
