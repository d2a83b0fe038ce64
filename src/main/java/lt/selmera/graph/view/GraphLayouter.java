package lt.selmera.graph.view;

import lt.selmera.graph.GraphView;

/**
 * Places the nodes of a GraphView.
 */
public interface GraphLayouter
{
    public void layout(GraphView view);
}
