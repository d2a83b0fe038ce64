/*
 * Builds the view for a link between two model pins by looking up each pin's view in the graph
 * view's pin registry and joining the two with a direct link view.
 */
package lt.selmera.graph;

import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.LinkViewFactory;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.looks.DirectLink;

class GraphViewLinkFactory implements LinkViewFactory
{
    private final GraphView graphView;

    GraphViewLinkFactory(GraphView graphView)
    {
        this.graphView = graphView;
    }

    public LinkView createViewFor(Object modelOrigin, Object modelTarget)
    {
        // Both model pins need registered views; the cast throws ClassCastException if a
        // registered view is not a PinView.
        PinView origin = (PinView) graphView.pinRegistry.getViewFor(modelOrigin);
        PinView target = (PinView) graphView.pinRegistry.getViewFor(modelTarget);
        return new DirectLink(origin, target);
    }
}
