/*
 * Holds horizontal and vertical gaps for tree layout. Each layout call builds a new TreeLayouter
 * with both gaps scaled by the view's zoom factor, then runs it. Defaults are 20 and 30, and
 * setters affect only later layout calls.
 */
package lt.selmera.graph.view.layouts;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.GraphLayouter;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public class TreeGraphLayouter implements GraphLayouter
{

    /**
     * Kept in unzoomed units; scaling happens only inside layout.
     */
    protected int hGap, vGap;

    public TreeGraphLayouter(int hGap, int vGap)
    {
        this.hGap = hGap;
        this.vGap = vGap;
    }

    public TreeGraphLayouter()
    {
        this(20, 30);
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
        // A new TreeLayouter is made per call, so no layout state carries over between calls.
        TreeLayouter treelayouter = new TreeLayouter(graphview, ZoomingUtilities.zoom(hGap, graphview.getZoomFactor()), ZoomingUtilities.zoom(vGap, graphview.getZoomFactor()));
        treelayouter.layout();
    }
}
