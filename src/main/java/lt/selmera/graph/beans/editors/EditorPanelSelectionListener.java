/*
 * Keeps the input pin remove button of a NodeEditorDialog in step with the dialog's input table:
 * the button is disabled when no rows are selected and enabled otherwise.
 */
package lt.selmera.graph.beans.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the input pin remove button only while input rows are selected
 */
class EditorPanelSelectionListener implements ListSelectionListener {
    private final NodeEditorDialog panel;

    EditorPanelSelectionListener(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {
        // When IconEditor.skipChecks is set, the row count is never read and the button is always
        // enabled.
        boolean done = IconEditor.skipChecks;
        if (!done) {
            int n = NodeEditorDialog.getInputTable(panel).getSelectedRowCount();
            if (n == 0) {
                NodeEditorDialog.getRemoveInputPinButton(this.panel).setEnabled(false);
                if (!done) {
                    return;
                }
            }
        }
        NodeEditorDialog.getRemoveInputPinButton(panel).setEnabled(true);
    }
}
