/*
 * Selects nodes by rubber-band box: a left press on empty space without Ctrl starts the box,
 * dragging redraws it in XOR mode, and releasing selects every node whose bounds lie fully inside
 * it. A non-null dragEnd marks an active box. XOR drawing means painting the same rectangle twice
 * erases it, so each change first redraws the old box and then draws the new one.
 */
package lt.selmera.graph.plugins;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.ViewObject;

public class NodeBoxSelector extends AbstractGraphViewPlugin implements MouseMotionListener, MouseListener
{
    private NodeSelectionManager selectionManager;
    private Point dragStart;
    private Point dragEnd;

    public NodeBoxSelector(NodeSelectionManager selectionManager)
    {
        this.selectionManager = selectionManager;
    }

    public void install(GraphView graphView)
    {
        super.install(graphView);
        graphView.addMouseListener(5, this);
        graphView.addMouseMotionListener(5, this);
    }

    public void uninstall(GraphView graphView)
    {
        graphView.removeMouseListener(5, this);
        graphView.removeMouseMotionListener(5, this);
        super.uninstall(graphView);
    }

    public void mousePressed(MouseEvent e)
    {
        // dragStart is set even if the press is ignored, but dragEnd stays null, so no box starts.
        dragStart = e.getPoint();
        dragEnd = null;
        if (e.isConsumed())
        {
            return;
        }
        // A press on any node-layer view, with Ctrl held, or with a button other than left leaves
        // the press to other handlers.
        if (e.isControlDown() || getGraphView().nodeLayer.getViewAt(dragStart) != null || !SwingUtilities.isLeftMouseButton(e))
            return;
        dragEnd = dragStart;
        e.consume();
    }

    public void mouseReleased(MouseEvent e)
    {
        if (dragEnd == null)
            return;
        ArrayList selectedNodes = new ArrayList();
        Graphics2D g = getGraphView().getContainer().getUpdateGraphics();
        // Drawing the current box again in XOR mode erases it before selecting.
        paintDragRect(g);
        g.dispose();

        // The +1 counts both edge pixels. Example: press (10,10), release (14,20) gives 5x11,
        // large enough to select.
        Rectangle bounds = new Rectangle(Math.min(dragStart.x, dragEnd.x), Math.min(dragStart.y, dragEnd.y), Math.abs(dragStart.x - dragEnd.x) + 1, Math.abs(dragStart.y - dragEnd.y) + 1);
        dragEnd = null;
        dragStart = null;

        // Boxes 3 pixels or less in either direction select nothing, but an empty iterator is
        // still passed to the selection manager.
        if (bounds.width > 3 && bounds.height > 3)
        {
            Iterator iter = getGraphView().nodeLayer.getViews();
            while (iter.hasNext())
            {
                ViewObject view = (ViewObject) iter.next();
                if (!(view instanceof NodeView))
                    continue;
                if (bounds.contains(view.getBounds()))
                {
                    selectedNodes.add(((NodeView) view).getModelNode());
                }
            }
        }

        selectionManager.selectNodes(selectedNodes.iterator());
    }

    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
        if (dragEnd != null)
        {
            e.consume();
            Graphics2D g = getGraphView().getContainer().getUpdateGraphics();
            // Erase the old box, move the end point, then draw the new box.
            paintDragRect(g);
            dragEnd = e.getPoint();
            paintDragRect(g);
            g.dispose();
        }
    }

    public void paintDragRect(Graphics2D g)
    {
        // XOR against white lets a second identical draw restore the pixels underneath.
        g.setXORMode(java.awt.Color.white);
        g.setColor(java.awt.Color.lightGray);
        Point p1 = new Point(dragStart);
        Point p2 = new Point(dragEnd);
        g.drawRect(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y),
                   Math.abs(p1.x - p2.x), Math.abs(p1.y - p2.y));
        g.setPaintMode();
    }

    public void paint(Graphics2D g)
    {
        // Skipped when no box is active, since paintDragRect copies both points.
        if (dragStart == null || dragEnd == null)
            return;
        paintDragRect(g);
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }
}
