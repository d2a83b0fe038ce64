/*
 * Serves as a rectangular pin: hit tests against its bounds, and reports where a link toward a
 * given point should meet the rectangle. The endpoint is found by clipping the line from the
 * center, possibly shifted sideways, to the rectangle's edge. paint draws nothing; the owning node
 * draws the shape.
 */
package lt.selmera.graph.view.looks;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;

public class SimpleRectangularPin extends PinView {

    public SimpleRectangularPin(NodeView node, Object n) {
        super(node, n);
    }

    public Point getConnectionPoint() {
        Rectangle r = getBoundsInternal();
        return new Point(r.x+r.width/2, r.y+r.height/2);
    }

    public void setBounds(Rectangle r) {
        super.setBounds(r);
        fireViewChanged();
    }

    public void paint(Graphics2D g) {
    }

    public boolean contains(Point p) {
        return getBoundsInternal().contains(p);
    }

    public Point getConnectionPoint(Point p) {

        boolean legacyMode = NodeViewBase.legacyMode;

        Point connectionPoint = getConnectionPoint();
        Rectangle bounds = getBoundsInternal();

        int minX = bounds.x;
        // The max values are the last pixel inside the bounds, so a 60-wide pin at x=0 has maxX
        // 59.
        int maxX = minX + (bounds.width-1);
        int minY = bounds.y;
        int maxY = minY + (bounds.height-1);
        if (legacyMode) {
            int dly = p.y - connectionPoint.y;
            double tan = (double) dly / dly;
            return new Point((int) (((double) dly - connectionPoint.y) / tan + connectionPoint.x), dly);
        }

        // a point inside the pin is its own connection point
        if ((p.x >= minX) && (p.x <= maxX) && (p.y >= minY) && (p.y <= maxY)) {
            return p;
        }

        int dX = maxX - minX;
        int dY = maxY - minY;

        // unless the point is level with the center, shift the center horizontally towards it
        if (p.y - connectionPoint.y != 0) {
            // The start point is moved toward the target horizontally, by at most a third of dX.
            // For bounds (0,0,60,30) the center is (30,15); with p=(130,65), adx is 100, and
            // 100/max(50,20)*60/6=20 is capped at 59/3=19. dX becomes 21 and the start becomes
            // (49,15).
            double adx = Math.abs(p.x - connectionPoint.x);
            int shift = (int) Math.min(adx / Math.max(Math.abs(p.y - connectionPoint.y), adx / 5.0)
                    * bounds.width / 6.0, Math.min(dX / 3, adx));
            dX -= shift * 2;
            connectionPoint.x = connectionPoint.x + ((p.x - connectionPoint.x > 0) ? shift : -shift);
        }

        int dlx = p.x-connectionPoint.x;
        int dly = p.y-connectionPoint.y;

        double tanTest;
        double newX;
        double newY;

        double tan;
        // Double division does not throw when dlx is 0; the branch below then ignores tan.
        tan = (double)dly/dlx;

        if (dlx == 0) {
            // vertical line: project onto the top or bottom edge
            newY = dly > 0 ? maxY : minY;
            newX = connectionPoint.x;
        } else if ((tanTest = Math.abs(tan*dX/dY)) < 1) {
            // shallow line: intersect with the left or right edge
            newX = dlx > 0 ? maxX : minX;
            newY = connectionPoint.y+((newX-connectionPoint.x) * tan);
        } else {
            // steep line: intersect with the top or bottom edge
            newY = dly > 0 ? maxY : minY;
            newX = connectionPoint.x+((newY-connectionPoint.y) / tan);
        }

        // The casts truncate toward zero.
        return new Point((int)newX, (int)newY);
    }
}
