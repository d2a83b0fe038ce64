/*
 * Declares the one operation that routes the links of a GraphView.
 */
package lt.selmera.graph.view.layouts.routing;

import lt.selmera.graph.GraphView;

public interface LinkRouter
{
	void routeLinks(GraphView graphView);
}
