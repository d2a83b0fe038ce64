/*
 * A GraphLayouter whose layout call has an empty body, so it leaves the graph view unchanged.
 */
package lt.selmera.graph.view.layouts;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.GraphLayouter;

public class FwToMapLayouter implements GraphLayouter
{
    public FwToMapLayouter()
    {
    }

    public void layout(GraphView graphview)
    {
    }
}
