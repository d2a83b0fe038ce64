/*
 * Configures flow layout: stores a direction and two gaps. Each layout call scales the gaps by the
 * view's zoom factor and hands the work to a FlowLayouter. Setters only change the stored values,
 * so they take effect at the next layout call.
 */
package lt.selmera.graph.view.layouts;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.GraphLayouter;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public class FlowGraphLayouter implements GraphLayouter
{

    /**
     * The setter and constructor store any int as given; only these two constants are named.
     */
    public static final int FLOW_DIRECTION_TOP_BOTTOM = 0;
    public static final int FLOW_DIRECTION_LEFT_RIGHT = 1;
    protected int direction;
    /**
     * Both gaps are kept in unzoomed units and are passed through ZoomingUtilities.zoom with
     * graphview.getZoomFactor() before use.
     */
    protected int hGap;
    protected int vGap;

    public FlowGraphLayouter(int direction, int hGap, int vGap)
    {
        this.direction = direction;
        this.hGap = hGap;
        this.vGap = vGap;
    }

    public FlowGraphLayouter(int hGap, int vGap)
    {
        this(FLOW_DIRECTION_TOP_BOTTOM, hGap, vGap);
    }

    /**
     * Defaults are top-to-bottom flow, horizontal gap 20 and vertical gap 30.
     */
    public FlowGraphLayouter()
    {
        this(FLOW_DIRECTION_TOP_BOTTOM, 20, 30);
    }

    public void setFlowDirection(int direction)
    {
        this.direction = direction;
    }

    public int getFlowDirection()
    {
        return direction;
    }

    public void setHorizontalGap(int hGap)
    {
        this.hGap = hGap;
    }

    public int getHorizontalGap()
    {
        return hGap;
    }

    public void setVerticalGap(int vGap)
    {
        this.vGap = vGap;
    }

    public int getVerticalGap()
    {
        return vGap;
    }

    public void layout(GraphView graphview)
    {
        // A fresh FlowLayouter is built per call, so no layout state carries over between calls.
        FlowLayouter flowlayouter = new FlowLayouter(graphview, direction, ZoomingUtilities.zoom(hGap, graphview.getZoomFactor()), ZoomingUtilities.zoom(vGap, graphview.getZoomFactor()));
        flowlayouter.layout();
    }
}
