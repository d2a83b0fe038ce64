/*
 * Repaints the graph view only over the rectangle that a view object reports as invalidated, not
 * the whole component.
 */
package lt.selmera.graph;

import java.awt.Rectangle;

import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.ViewObjectListenerAdapter;

class RepaintListener extends ViewObjectListenerAdapter
{
    private final GraphView graphView;

    RepaintListener(GraphView graphView)
    {
        this.graphView = graphView;
    }

    public void viewInvalidated(ViewObject source, Rectangle rect)
    {
        graphView.repaint(rect);
    }
}
