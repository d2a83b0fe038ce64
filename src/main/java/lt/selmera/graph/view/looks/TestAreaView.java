/*
 * Draws a GraphArea as a filled, outlined rectangle in the area's bounds, with an optional body
 * drawn inside. layout() copies the area's bounds each time. setBounds keeps the body on the same
 * rectangle, and setPosition moves the rectangle so that its center lands on the given point.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.GraphArea;
import lt.selmera.graph.view.GraphAreaView;
import lt.selmera.graph.view.utils.BodyBlock;

public class TestAreaView extends GraphAreaView {

    /**
     * Defaults are a pale yellow fill and a black outline; each instance can change them through
     * the setters.
     */
    private static Color defaultBackground = new Color(250, 250, 200);
    private static Color defaultForeground = Color.black;

    protected Color background = defaultBackground;
    protected Color foreground = defaultForeground;
    protected BodyBlock body;

    private GraphArea area;

    public TestAreaView(GraphArea area) {
        this.area = area;
        setBounds(area.getBounds());
    }

    @Override
    public GraphArea getGraphArea() {
        return area;
    }

    public Point getPosition() {
         Rectangle r = getBoundsInternal();
         return new Point(r.x+r.width/2,r.y+r.height/2);
     }

    public void setPosition(Point p) {
        // determina translate..
        Point pos = getPosition();
        // Example: bounds (0,0,100,50) have center (50,25), so p=(80,25) moves the bounds by
        // (30,0).
        int dx = p.x - pos.x;
        int dy = p.y - pos.y;
        Rectangle r = getBounds();
        r.translate(dx,dy);
        setBounds(r);
    }

    public void setBounds(Rectangle r) {
        if (NodeViewBase.legacyMode) {
            setBoundsSuper(r);
            return;
        }
        // The body is null until setBody is called, and again after dispose.
        if (body != null) body.setBounds(r);
        setBoundsSuper(r);
    }

    @Override
    public void layout(Graphics2D g2) {
        setBounds(area.getBounds());
        invalidate();
    }

    @Override
    public void paint(Graphics2D g) {
        Rectangle r = getBoundsInternal();
        g.setColor(background);
        // Using width-1 and height-1 keeps the outline inside the bounds.
        g.fillRect(r.x, r.y, r.width-1, r.height-1);
        g.setColor(foreground);
        g.drawRect(r.x, r.y, r.width-1, r.height-1);
        if (body != null) body.paint(g);
    }

    public void setBackground(Color c) {
        this.background = c;
    }
    public void setForeground(Color c) {
        this.foreground= c;
    }
    public Color getBackground() {
        return background;
    }
    public Color getForeground() {
        return foreground;
    }

    @Override
    public void dispose() {
        // Clearing the body first disposes the current body outside legacy mode, before the view
        // itself is disposed.
        setBody(null);
        super.dispose();
    }

    public void setBody(BodyBlock body) {
        boolean legacyMode = NodeViewBase.legacyMode;
        if (legacyMode) {
            this.body = body;
            if (body != null) body.setParent(this);
            return;
        }
        // Outside legacy mode the view owns its body: a replaced body is disposed before the new
        // one is adopted and given this view as its parent.
        if (this.body != null)
            this.body.dispose();
        this.body = body;
        if (this.body != null)
            this.body.setParent(this);
    }

    // calls the inherited setBounds, bypassing the override above
    private void setBoundsSuper(Rectangle r) {
        super.setBounds(r);
    }
}
