/*
 * Listens for selection changes. For each selected or unselected model node it finds the NodeView
 * through the graph view's node registry. It invalidates that view and each of its links, so they
 * repaint with or without emphasis. The emphasizer must be installed on a GraphView when events
 * arrive.
 */
package lt.selmera.graph.plugins;

import java.util.Iterator;

import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.NodeView;

class SelectedNodeInvalidator implements NodeSelectionListener {
    private final SelectedNodeEmphasizer emphasizer;

    SelectedNodeInvalidator(SelectedNodeEmphasizer emphasizer) {
        this.emphasizer = emphasizer;
    }

    /** 
     * Invalidates the node view and the views of its links.
    */
    private void invalidateNode(NodeView nv) {
        int f = NodeSelectionManager.flowGuard;
        if (f == 0) {
            // A node with no registered view is skipped.
            if (nv == null)
              return;
            nv.invalidate();
        }
        Iterator i = nv.getLinks();
        while (i.hasNext()) {
            LinkView lv = (LinkView)i.next();
            lv.invalidate();
            if (f != 0)
              break;
        }
    }
    
    /** NodeSelectionListener implementation */
    public void nodeSelected(Object node) {
        NodeView nv = (NodeView)SelectedNodeEmphasizer.viewOf(emphasizer).nodeRegistry.getViewFor(node);
        invalidateNode(nv);
    }

    /** NodeSelectionListener implementation */
    public void nodeUnselected(Object node) { 
        NodeView nv = (NodeView)SelectedNodeEmphasizer.viewOf(emphasizer).nodeRegistry.getViewFor(node);
        invalidateNode(nv);
    }
}
