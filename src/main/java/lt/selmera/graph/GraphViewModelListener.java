/*
 * Turns model events into changes on the GraphView: it creates or destroys node and link views,
 * marks auto-arrangement invalid, and then revalidates the view.
 */
package lt.selmera.graph;

class GraphViewModelListener extends GraphModelListenerAdapter {
  private final GraphView view;

  GraphViewModelListener(GraphView view) {
    this.view = view;
  }

  public void nodeAdded(Object node) {
    view.createNodeView(node);
    // The flag is set after the view changes and before revalidate, so the new structure is
    // arranged again.
    view.autoArrangeInvalidated = true;
    view.revalidate();
  }

  public void nodeRemoved(Object node) {
    view.destroyNodeView(node);
    view.autoArrangeInvalidated = true;
    view.revalidate();
  }

  public void nodeChanged(Object node) {
    view.autoArrangeInvalidated = true;
    // A changed node only refreshes its view; revalidate is not called here.
    view.refreshNodeView(node);
  }

  public void linkAdded(Object node0, Object node1) {
    view.createLinkView(node0, node1);
    view.autoArrangeInvalidated = true;
    view.revalidate();
  }

  public void linkRemoved(Object node0, Object node1) {
    view.destroyLinkView(node0, node1);
    view.autoArrangeInvalidated = true;
    view.revalidate();
  }

  public void modelChanged() {
    // The whole model may have changed: every view is built anew.
    GraphView.rebuildViews(view);
  }
}
