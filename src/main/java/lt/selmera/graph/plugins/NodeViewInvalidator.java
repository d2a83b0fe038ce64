package lt.selmera.graph.plugins;

import java.util.Iterator;

import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.NodeView;

/**
 * Invalidates the view of a node and its links whenever the node's selection changes.
 */
class NodeViewInvalidator implements NodeSelectionListener {

	private final SelectedNodeEmphasizer emphasizer;

	NodeViewInvalidator(SelectedNodeEmphasizer emphasizer) {
		this.emphasizer = emphasizer;
	}

	/**
	 * A node without a view is ignored. Links are invalidated too, because their emphasis depends
	 * on whether an end node is selected.
	 */
	private void invalidateNodeAndLinks(NodeView nodeView) {
		if (nodeView != null) {
			nodeView.invalidate();
			for ( Iterator iter = nodeView.getLinks(); iter.hasNext(); ) {
				LinkView linkView = (LinkView) iter.next();
				linkView.invalidate();
			}
		}
	}

	public void nodeSelected(Object node) {
		// Requires the emphasizer to be installed, because viewOf returns null otherwise.
		NodeView nodeView = (NodeView) SelectedNodeEmphasizer.viewOf(emphasizer).nodeRegistry.getViewFor(node);
		invalidateNodeAndLinks(nodeView);
	}

	public void nodeUnselected(Object node) {
		NodeView nodeView = (NodeView) SelectedNodeEmphasizer.viewOf(emphasizer).nodeRegistry.getViewFor(node);
		invalidateNodeAndLinks(nodeView);
	}

}
