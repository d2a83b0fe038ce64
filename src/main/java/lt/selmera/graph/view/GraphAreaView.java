package lt.selmera.graph.view;

import lt.selmera.graph.GraphArea;

/**
 * The view of an area of the graph, such as a lane.
 */
public abstract class GraphAreaView extends ViewObject
{
    public abstract GraphArea getGraphArea();
}
