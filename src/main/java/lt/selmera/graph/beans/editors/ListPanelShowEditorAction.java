/*
 * Opens a NodeEditorDialog from a NodeViewCellEditor: on each action it loads the cell editor's
 * current value into the dialog, places the dialog next to the cell editor's button and then shows
 * it.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows node editor
 */
class ListPanelShowEditorAction implements ActionListener {
    private final NodeEditorDialog panel;
    private final NodeViewCellEditor listPanel;

    ListPanelShowEditorAction(NodeViewCellEditor listPanel, NodeEditorDialog panel) {
        this.listPanel = listPanel;
        this.panel = panel;
    }

    /**
     * Displays node editor
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        panel.setNodeData(NodeViewCellEditor.getValue(listPanel));
        panel.setLocationRelativeTo(NodeViewCellEditor.getButton(listPanel));
        panel.show();
    }
}
