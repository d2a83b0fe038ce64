/*
 * Builds link views by looking up the pin views that the GraphView's pin registry holds for both
 * endpoints and joining them with a DirectLink.
 */
package lt.selmera.graph;

import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.LinkViewFactory;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.looks.DirectLink;

class DirectLinkViewFactory implements LinkViewFactory {
  private final GraphView view;

  DirectLinkViewFactory(GraphView view) {
    this.view = view;
  }

  public LinkView createViewFor(Object node0, Object node1) {
    // The cast requires the registered view to be a PinView; any other view type throws
    // ClassCastException.
    PinView pv0 = (PinView) view.pinRegistry.getViewFor(node0);
    PinView pv1 = (PinView) view.pinRegistry.getViewFor(node1);
    return new DirectLink(pv0, pv1);
  }
}
