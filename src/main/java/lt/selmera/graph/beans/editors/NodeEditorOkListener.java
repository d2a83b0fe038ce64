/*
 * Links a node editor dialog to a node view cell editor. On each action, the dialog's node data
 * becomes the cell editor's value, and then editing stops.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeEditorOkListener implements ActionListener {
    private final NodeViewCellEditor listPanel;
    private final NodeEditorDialog panel;

    NodeEditorOkListener(NodeViewCellEditor listPanel, NodeEditorDialog panel) {
        this.listPanel = listPanel;
        this.panel = panel;
    }

    /**
     * Takes the dialog's node data and stops editing
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // The value is stored before the stop is announced, so the stop step finds the dialog's
        // data already in place.
        NodeViewCellEditor.setValue(listPanel, panel.getNodeData());
        NodeViewCellEditor.notifyEditingStopped(listPanel);
    }
}
