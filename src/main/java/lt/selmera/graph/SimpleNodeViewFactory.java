package lt.selmera.graph;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.NodeViewFactory;
import lt.selmera.graph.view.looks.SimpleRectangularNode;

/**
 * The simplest implementation of the NodeViewFactory that creates
 * SimpleRectangularNode views.
 */
class SimpleNodeViewFactory
implements NodeViewFactory {
  private final GraphView view;

  SimpleNodeViewFactory(GraphView view) {
    this.view = view;
  }

  /**
   * Nothing is cached; every call, even for the same node, gives a new view bound to this
   * GraphView.
   */
  public NodeView createViewFor(Object node) {
    return new SimpleRectangularNode(view, node);
  }
}
