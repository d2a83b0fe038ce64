/*
 * Draws a node as a filled, outlined rectangle around its body, with one pin covering the whole
 * node. The constructor registers that pin in the graph view's pin registry for the model node.
 * layout() and setPosition() give the node, the pin and the body the same rectangle, so links
 * connect to the visible box.
 */
package lt.selmera.graph.view.looks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.PinView;

// simplest implementation of rectangular node
public class SimpleRectangularNode extends NodeViewBase {

    protected final SimpleRectangularPin pin;

    public SimpleRectangularNode(GraphView v, Object n) {
        super(n);
        pin = new SimpleRectangularPin(this, n);
        addSubView(pin);
        v.pinRegistry.setViewFor(getModelNode(),pin);
    }

    public PinView[] getPins() {
        // A new one-element array is built on each call.
        return new PinView[] {pin};
    }

    public Point getPosition() {
        Rectangle r = getBoundsInternal();
        return new Point(r.x+r.width/2,r.y+r.height/2);
    }

    public void setPosition(Point p) {
        super.setPosition(p);
        // The delta is measured against the center of the current bounds after the superclass has
        // handled the point. The pin and the body are then moved by the same amount.
        Point pos = getPosition();
        int dx = p.x-pos.x;
        int dy = p.y-pos.y;
        Rectangle r = getBounds();
        r.translate(dx,dy);
        setBounds(r);
        pin.setBounds(r);
        body.setBounds(r);
        fireViewChanged();
    }

    public void layout(Graphics2D g2) {
        Point p = getPosition();
        Dimension d = body.getPreferredSize(g2);
        Rectangle bounds = new Rectangle(p.x-d.width/2, p.y-d.height/2, d.width, d.height);
        pin.layout(g2);
        pin.setBounds(bounds);
        body.setBounds(bounds);
        setBounds(bounds);
    }

    public void paint(Graphics2D g) {
        Rectangle r = getBoundsInternal();
        g.setColor(background);
        // Using width-1 and height-1 keeps the one-pixel outline inside the bounds.
        g.fillRect(r.x, r.y, r.width-1, r.height-1);
        g.setColor(foreground);
        g.drawRect(r.x, r.y, r.width-1, r.height-1);
        body.paint(g);
    }
}
