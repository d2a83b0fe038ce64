package lt.selmera.graph.view;

import java.awt.Rectangle;

import lt.selmera.graph.GraphView;

/**
 * Places the nodes of a GraphView that lie in an area.
 */
public interface GraphLayouter2
{
    public void layout(GraphView view, Rectangle area);
}
