/*
 * Lines up the node views whose positions fall inside a rectangle into one horizontal row through
 * the rectangle's vertical middle. It gathers NodeView items from graphview.nodeLayer, orders them
 * with NodeXComparator and sums their widths, then places them left to right separated by a gap.
 * In extended mode the gap splits the free width evenly, with half a gap before the first node;
 * otherwise the fixed hGap is used.
 */
package lt.selmera.graph.view.layouts;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.GraphLayouter2;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.ViewObject;

public class RowLayouter implements GraphLayouter2
{

    protected int hGap;
    /**
     * Only the no-argument constructor sets extended, and in that mode hGap is not read.
     */
    protected boolean extended;
    /**
     * Read once at the start of layout. When it is nonzero, the collecting loop exits before any
     * node is added, so no node is moved.
     */
    public static int enabledFlag;

    public RowLayouter()
    {
        extended = true;
        hGap = 0;
    }

    public RowLayouter(int hGap)
    {
        extended = false;
        this.hGap = hGap;
    }

    public void layout(GraphView graphview, Rectangle rectangle)
    {
        int flag = enabledFlag;
        ArrayList list = new ArrayList();
        Iterator views = graphview.nodeLayer.getViews();
        // collect the node views positioned inside the rectangle and sort them
        int state;
        while (true)
        {
            collect:
            {
                if (views.hasNext())
                {
                    ViewObject viewobject = (ViewObject) views.next();
                    state = viewobject instanceof NodeView ? 1 : 0;
                    if (flag != 0)
                        break;
                    if (state == 0)
                        continue;
                    NodeView nodeview = (NodeView) viewobject;
                    // Membership is decided by the position point alone, so a node whose bounds
                    // stick out of the rectangle is still included.
                    state = rectangle.contains(nodeview.getPosition()) ? 1 : 0;
                    if (flag != 0)
                        break;
                    if (state == 0)
                        continue;
                    list.add(nodeview);
                    if (flag != 0)
                        break collect;
                    if (flag == 0)
                        continue;
                }
                // Sorting happens once, after every view has been examined.
                Collections.sort(list, new NodeXComparator(this));
            }
            state = 0;
            break;
        }
        // state was reset to 0 above, so count starts at zero and counts the nodes while their
        // widths are summed.
        int count = state;
        int totalWidth = 0;
        Iterator iterator = list.iterator();
        int remaining;
        while (true)
        {
            sum:
            {
                if (iterator.hasNext())
                {
                    totalWidth += ((NodeView) iterator.next()).getBounds().width;
                    count++;
                    if (flag != 0)
                        break sum;
                    if (flag == 0)
                        continue;
                }
                remaining = count;
                if (flag != 0)
                    break;
                // An empty row returns before the gap is computed, which also keeps the division
                // below from dividing by zero.
                if (remaining == 0)
                    return;
            }
            break;
        }
        // extended mode spreads the free width evenly, otherwise the fixed gap is used
        int gap;
        if (flag == 0)
        {
            // Example: width 300 with nodes 60 and 40 wide gives (300 - 100) / 2 = 100. When the
            // nodes together are wider than the rectangle, the gap is negative and neighbours
            // overlap.
            if (extended)
                gap = (rectangle.width - totalWidth) / count;
            else
                gap = hGap;
        } else
        {
            gap = extended ? 1 : 0;
        }
        int centerY = rectangle.y + rectangle.height / 2;
        // Continuing the example with rectangle.x = 0: x starts at 50, the first center is 80, the
        // next x is 210 and the second center is 230. That leaves 50 free on each side.
        int x = rectangle.x + gap / 2;
        for (Iterator iterator1 = list.iterator(); iterator1.hasNext();)
        {
            NodeView nodeview = (NodeView) iterator1.next();
            // Both halves use integer division, so a 61-wide node advances x by only 60 plus the
            // gap.
            int centerX = x + nodeview.getBounds().width / 2;
            nodeview.setPosition(new Point(centerX, centerY));
            x = centerX + nodeview.getBounds().width / 2 + gap;
            if (flag != 0)
                break;
        }
    }

}
