/*
 * Sits between a GraphModel and its listeners and passes on only the nodes and links that the
 * current GraphFilter accepts. It registers itself as a listener on both the model and the filter,
 * and moves that registration whenever either one is replaced. Node and link queries return the
 * model's iterators, wrapped in filtered iterators when a filter is set, or an empty iterator when
 * there is no model. A filter change brings the GraphView's existing node views into line with the
 * filter and then rebuilds every link view.
 */
package lt.selmera.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.ViewObject;

class FilteredGraphModel extends AbstractGraphModel
implements GraphModelListener, GraphFilterListener {
  private GraphModel model;
  private GraphFilter filter;
  /**
   * One shared, unmodifiable empty collection supplies the iterator returned while no model is
   * set.
   */
  private final Collection emptyCollection;
  private final GraphView graphView;

  public FilteredGraphModel(GraphView graphView) {
    this.graphView = graphView;
    emptyCollection = Collections.unmodifiableCollection(new ArrayList());
  }

  public FilteredGraphModel(GraphView graphView, GraphModel model) {
    this.graphView = graphView;
    emptyCollection = Collections.unmodifiableCollection(new ArrayList());
    this.setModel(model);
  }

  public void setModel(GraphModel model) {
    // The old model is unregistered first so its events stop arriving here; listeners are then
    // told the whole model changed.
    if (this.model != null) { this.model.removeModelListener(this); }
    this.model = model;
    if (this.model != null) { this.model.addModelListener(this); }
    fireModelChanged();
  }

  public void setFilter(GraphFilter filter) {
    if (this.filter != null) { this.filter.removeFilterListener(this); }
    this.filter = filter;
    if (this.filter != null) { this.filter.addFilterListener(this); }
    // Changing the filter fires no modelChanged; existing views are adjusted in place instead.
    // Nothing happens if no model is set.
    refreshViews();
  }

  public GraphModel getModel() {
    return model;
  }

  public GraphFilter getFilter() {
    return filter;
  }

  public Iterator getNodes() {
    if (this.model == null) { return emptyCollection.iterator(); }
    if (this.filter != null) {
      return new FilteredNodeIterator(graphView, model.getNodes(), filter);
    }
    else {
      return model.getNodes();
    }
  }

  public Iterator getLinksFrom(Object node) {
    if (this.model == null) { return emptyCollection.iterator(); }
    if (this.filter != null) {
      return new FilteredLinkIterator(graphView, node, model.getLinksFrom(node), filter);
    }
    else {
      return model.getLinksFrom(node);
    }
  }

  private void refreshViews() {
    if (model == null) { return; }
    Iterator i = model.getNodes();
    while (i.hasNext()) {
      Object o = i.next();
      if (filter == null) {
        // With no filter, only nodes that have no view yet are added, and existing views are kept.
        if (graphView.nodeRegistry.getViewFor(o) != null) { continue; }
        fireNodeAdded(o);
      }
      else {
        ViewObject v = graphView.nodeRegistry.getViewFor(o);
        // A node with no view is added if the filter accepts it. For example, if the filter
        // accepts only A and A has no view, A is added and the loop moves on.
        if (v == null) { if (filter.isNodeAcceptable(o)) { fireNodeAdded(o); continue; }}
        v = graphView.nodeRegistry.getViewFor(o);
        if (v == null) { continue; }
        // A node that already has a view but is now rejected is removed; an accepted node with a
        // view is left as it is.
        if (!filter.isNodeAcceptable(o)) { fireNodeRemoved(o); }
      }
    }
    // Top-layer and link-layer views are disposed, then links are recreated for every NodeView
    // still in the node layer, so no link points at a removed node.
    graphView.topLayer.disposeAll();
    graphView.linkLayer.disposeAll();


   i = graphView.nodeLayer.getViews();
    while (i.hasNext()) {
      Object o = i.next();
      if (o instanceof NodeView) { graphView.createNodeLinkViews((NodeView) o); }
    }
    graphView.revalidate();
  }

  public void filterChanged() {
    refreshViews();
  }

  public void nodeAdded(Object node) {
    if (this.filter == null) {
      fireNodeAdded(node);
      return;
    }
    // Additions of nodes the filter rejects are dropped.
    if (!filter.isNodeAcceptable(node)) { return; }
    fireNodeAdded(node);
  }

  public void nodeRemoved(Object node) {
    if (this.filter == null) {
      fireNodeRemoved(node);
      return;
    }
    // A removal is forwarded only if the filter accepts the node at the time of the event.
    if (!filter.isNodeAcceptable(node)) { return; }
    fireNodeRemoved(node);
  }

  public void nodeChanged(Object node) {
    if (this.filter == null) {
      fireNodeChanged(node);
      return;
    }
    // Decision order: a view exists and the node is accepted, so it changed; a view exists and the
    // node is rejected, so it is removed; no view exists and the node is accepted, so it is added;
    // otherwise nothing is fired.
    ViewObject v = graphView.nodeRegistry.getViewFor(node);
    if (v != null) { if (filter.isNodeAcceptable(node)) { fireNodeChanged(node); return; }}
    v = graphView.nodeRegistry.getViewFor(node);
    if (v != null) { if (!filter.isNodeAcceptable(node)) { fireNodeRemoved(node); return; }}
    v = graphView.nodeRegistry.getViewFor(node);
    if (v != null) { return; }
    if (!filter.isNodeAcceptable(node)) { return; }
    fireNodeAdded(node);
  }

  public void linkAdded(Object node0, Object node1) {
    if (this.filter == null) {
      fireLinkAdded(node0, node1);
      return;
    }
    // A link is forwarded only when the filter accepts the node pair.
    if (!filter.isLinkAcceptable(node0, node1)) { return; }
    fireLinkAdded(node0, node1);
  }

  public void linkRemoved(Object node0, Object node1) {
    if (this.filter == null) {
      fireLinkRemoved(node0, node1);
      return;
    }
    if (!filter.isLinkAcceptable(node0, node1)) { return; }
    fireLinkRemoved(node0, node1);
  }

  public void modelChanged() {
    // Whole-model changes are forwarded whatever the filter.
    fireModelChanged();
  }
}
