/*
 * Keeps the output pin remove button of a NodeEditorDialog in step with the dialog's output table:
 * the button is disabled when no rows are selected and enabled otherwise.
 */
package lt.selmera.graph.beans.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the output pin remove button only while output rows are selected
 */
class EditorPanelTableSelectionListener implements ListSelectionListener {
    private final NodeEditorDialog panel;

    EditorPanelTableSelectionListener(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {
        // With IconEditor.skipChecks set, the selection is not checked and control goes straight
        // to enabling the button.
        boolean done = IconEditor.skipChecks;
        if (!done) {
            int n = NodeEditorDialog.getOutputTable(panel).getSelectedRowCount();
            if (n == 0) {
                NodeEditorDialog.getRemoveOutputPinButton(this.panel).setEnabled(false);
                if (!done) return;
            }
        }
        NodeEditorDialog.getRemoveOutputPinButton(panel).setEnabled(true);
    }
}
