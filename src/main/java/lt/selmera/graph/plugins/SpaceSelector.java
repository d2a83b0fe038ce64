/*
 * Tracks a left-button drag in view coordinates and draws a rubber-band rectangle in XOR mode. On
 * release the result goes to SpaceSelectorListeners. If either side is larger than the tolerance,
 * the rectangle is reported; otherwise its center is reported as a point. dragStart and dragEnd
 * are both null when no drag is in progress. A press sets them, drags move dragEnd, and a release
 * or another button clears them.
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
import lt.selmera.graph.view.ViewObject;

/**
 * A graph viewspace selection plugin implementing point and rectangle
 * selection in view coordinates. Selections are reported via SpaceSelectorListener.
 *
 */
public class SpaceSelector extends AbstractGraphViewPlugin implements MouseMotionListener, MouseListener {
    /**
     * Registered listeners in order, kept free of duplicates by addSpaceSelectorListener.
     */
    private final ArrayList listeners = new ArrayList();
    /**
     * Compared with the inclusive width and height. With the default of 9, a drag that moves at
     * most 8 pixels each way counts as a point.
     */
    private int tolerance = 9;
    private Point dragStart;
    private Point dragEnd;

    public void addSpaceSelectorListener(SpaceSelectorListener l) {
        boolean b = listeners.contains(l);
        if (NodeSelectionManager.flowGuard == 0) {
            if (b)
                return;
            listeners.add(l);
        }
    }

    public void removeSpaceSelectorListener(SpaceSelectorListener l) {
        boolean b = listeners.contains(l);
        if (NodeSelectionManager.flowGuard == 0) {
            if (b)
              listeners.remove(l);
        }
    }

    /**
     * Listeners are notified in the order they were added.
     */
    private void firePointSelected(Point p) {
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            SpaceSelectorListener l = (SpaceSelectorListener)i.next();
            l.pointSelected(p);
            if (NodeSelectionManager.flowGuard != 0)
              break;
        }
    }

    private void fireRectangleSelected(Rectangle r) {
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            SpaceSelectorListener l = (SpaceSelectorListener)i.next();
            l.rectangleSelected(r);
            if (NodeSelectionManager.flowGuard != 0)
              break;
        }
    }

    public void setTolerance(int tolerance) { 
        // A negative value is rejected. Zero is allowed and makes every release a rectangle
        // selection, since width and height are at least 1.
        if (tolerance < 0) {
            throw new IllegalArgumentException(unscramble(""
));
        }
        this.tolerance = tolerance;
    }

    public int getTolerance() { return tolerance; }

    /**
     * Adds GraphView mouse and mouse motion listeners.
    */
    public void install(GraphView graphView) {
        super.install(graphView);
        graphView.addMouseListener(0, this);
        graphView.addMouseMotionListener(0, this);
    }

    /**
     * Removes GraphView mouse and mouse motion listeners.
    */
    public void uninstall(GraphView graphView) {
        graphView.removeMouseListener(0, this);
        graphView.removeMouseMotionListener(0, this);
        super.uninstall(graphView);
    }

    /**
     * Redraws the rubber band during a repaint only while both drag ends are set.
     */
    public void paint(Graphics2D g2) {
        int f = NodeSelectionManager.flowGuard;
        Point dragStart = this.dragStart;
        if (f == 0) {
            if (dragStart == null)
              return;
            dragStart = dragEnd;
        }
        if (dragStart == null)
          return;
        paintDragRect(g2);
    }

    public void paintDragRect(Graphics2D g2) {
        int f = NodeSelectionManager.flowGuard;
        // In XOR mode, drawing the same rectangle twice restores the pixels beneath it; the
        // handlers rely on this to erase the old rectangle.
        g2.setXORMode(Color.white);
        g2.setColor(Color.lightGray);
        Point start = new Point(dragStart);
        Point end = new Point(dragEnd);
        // The rectangle is the same whichever corner the drag began at. For example, start (10,20)
        // and end (4,30) give x 4, y 20, width 6, height 10.
        g2.drawRect(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.abs(start.x - end.x), Math.abs(start.y - end.y));
        // Returns to normal painting so later drawing on this Graphics is not XORed.
        g2.setPaintMode();
        if (ViewObject.flowState != 0)
          NodeSelectionManager.flowGuard = f + 1;
    }

    /** MouseMotionListener implementation */
    public void mouseMoved(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        int f = NodeSelectionManager.flowGuard;
        boolean b = SwingUtilities.isLeftMouseButton(e);
        leftPress: {
            if (f == 0) {
                if (!b)
                  break leftPress;
                b = e.isConsumed();
            }
            if (b)
              return;
            // Both ends start at the press point, so the first drag has no visible rectangle to
            // erase.
            dragEnd = dragStart = e.getPoint();
            // NodeSelector.mousePressed returns early on a consumed event, so this press does not
            // also change the node selection there.
            e.consume();
            if (f == 0)
              return;
        }
        // another button cancels a drag in progress
        if (f == 0) {
            if (dragEnd == null)
              return;
        }
        // Drawing once more in XOR mode erases the current rectangle before the drag is dropped.
        Graphics2D g = getGraphView().getContainer().getUpdateGraphics();
        paintDragRect(g);
        g.dispose();
    
        dragEnd = dragStart = null;
    }
    
    public void mouseDragged(MouseEvent e) {
        int f = NodeSelectionManager.flowGuard;
        if (f == 0) {
            // A drag with no left press before it is ignored.
            if (dragEnd == null)
              return;
            e.consume();
        }
        Graphics2D g = getGraphView().getContainer().getUpdateGraphics();
        if (f == 0) {
            // erase the previous rectangle before drawing the new one
            if (!dragEnd.equals(dragStart))
              paintDragRect(g);
            dragEnd = e.getPoint();
        }
        // Draws the rectangle at its new end point.
        paintDragRect(g);
        g.dispose();
    }
    
    /** MouseListener implementation */
    public void mouseReleased(MouseEvent e) {
        int f = NodeSelectionManager.flowGuard;
        if (f == 0) {
            // A release with no drag in progress reports nothing.
            if (dragEnd == null)
              return;
        }
        Graphics2D g = getGraphView().getContainer().getUpdateGraphics();
        // Erases the last rectangle before anything is reported.
        paintDragRect(g);
        g.dispose();
    
        // The +1 counts pixels inclusively, so a press and release at the same point give 1x1. For
        // example, (3,3) to (7,5) gives width 5 and height 3.
        Rectangle r = new Rectangle(Math.min(dragStart.x, dragEnd.x), Math.min(dragStart.y, dragEnd.y), Math.abs(dragStart.x - dragEnd.x) + 1, Math.abs(dragStart.y - dragEnd.y) + 1);
    
        // The ends are cleared before listeners run, so a repaint they trigger draws no rubber
        // band.
        dragEnd = dragStart = null;
        rectangleSelection: {
            if (f == 0) {
                if (r.width <= tolerance && r.height <= tolerance)
                    break rectangleSelection;
                fireRectangleSelected(r);
            }
            if (f == 0)
              return;
        }
        // The center uses integer division. For example, x 3 with width 5 gives 3 + 2 = 5.
        firePointSelected(new Point(r.x + r.width / 2, r.y + r.height / 2));
    }

    public void mouseClicked(MouseEvent e) { 
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Each character is XORed with one of five fixed keys, chosen by its index modulo 5. The
     * result is returned as a new string, and the argument is left untouched because toCharArray
     * copies it.
     */
    private static String unscramble(String str) {

        char[] in = str.toCharArray();

        int i = 0;
        while (i < in.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 65;
                    break;
            }
            in[i] ^= key;
            i++;
        }
        str = new String(in);
        return str;
    }

}
