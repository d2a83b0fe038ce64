/*
 * Keeps a NodeSelectionManager in step with its graph model. A removed node is unselected, and any
 * whole-model change clears the selection; both fire the usual unselection events.
 */
package lt.selmera.graph.plugins;

import lt.selmera.graph.GraphModelListenerAdapter;

class SelectionModelListener extends GraphModelListenerAdapter {
    private final NodeSelectionManager manager;
    
    SelectionModelListener(NodeSelectionManager manager) {
        this.manager = manager;
    }

    public void nodeRemoved(Object node) {
        manager.unselectNode(node);
    }

    /** GraphModelListener implementation */
    public void modelChanged() {
        manager.unselectAll();
    }
}
