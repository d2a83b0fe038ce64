/*
 * Draws a node as a diamond around a centred body view, with optional pins on the diamond's four
 * corners. layout sizes the body and diamond and places the pins, so it must run before paint or
 * contains give meaningful results. setPosition later shifts those cached rectangles by an offset
 * instead of laying out again.
 */
package lt.selmera.graph.view.looks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import lt.selmera.graph.GraphView;

public class DiamondNode extends NodeViewWith4PinsBase
{
	private Rectangle bodyBounds = new Rectangle();
	/**
	 * The diamond's centre is what getPosition reports, so this box must move in step with the
	 * body, pins and bounds.
	 */
	private Rectangle diamondBounds = new Rectangle();

	public DiamondNode(GraphView graphView, Object userObject)
	{
		super(graphView, userObject);
	}
	
	/**
	 * The input pin is the top pin, so it sits on the diamond's top corner.
	 */
	public void setInputPin(Object pinUserObject, String label)
	{
		setTopPin(pinUserObject, label);
	}

	public Point getPosition()
	{
		return new Point(diamondBounds.x + diamondBounds.width/2, diamondBounds.y + diamondBounds.height/2);
	}

	public void setPosition(Point point)
	{
		super.setPosition(point);
		// The offset is measured from the diamond's current centre, and every cached rectangle and
		// the pins are shifted by it, so no new layout is needed.
		Point old = getPosition();
		int dx = point.x - old.x;
		int dy = point.y - old.y;
		bodyBounds.translate(dx, dy);
		body.setBounds(bodyBounds);
		diamondBounds.translate(dx, dy);
		movePins(dx, dy);
		Rectangle bounds = getBounds();
		bounds.translate(dx, dy);
		setBounds(bounds);
		fireViewChanged();
	}

	public boolean contains(Point p)
	{
		if (!super.contains(p)) return false;
		// After the rectangle test, the point is inside when dx/(w/2) + dy/(h/2) < 1; e.g. w=80,
		// h=40, dx=20, dy=5 gives 0.5 < 0.75, which is inside.
		int dx = Math.abs(p.x - diamondBounds.x - diamondBounds.width/2);
		int dy = Math.abs(p.y - diamondBounds.y - diamondBounds.height/2);
		double xPos = (double) dx/(diamondBounds.width/2);
		double yPos = 1-(double) dy/(diamondBounds.height/2);
		return xPos < yPos;
	}

	public void layout(Graphics2D g2)
	{
		Point position = getPosition();
		Dimension size = body.getPreferredSize(g2);
		bodyBounds = new Rectangle(position.x - size.width/2, position.y - size.height/2, size.width, size.height);
		body.setBounds(bodyBounds);
		// The diamond is 8/5 of the body size, and its height is at least 2/5 of its width; e.g. a
		// 100x20 body gives w=160 and h=max(64,32)=64.
		int w = (size.width*8/5);
		int h = Math.max(w*2/5, (size.height*8/5));
		diamondBounds = new Rectangle(position.x - w/2, position.y - h/2, w, h);

		Rectangle bounds = new Rectangle(diamondBounds);
		// Each present pin is laid out, attached to a diamond corner and joined into the node
		// bounds.
		if (topPin != null)
		{
			topPin.layout(g2);
			topPin.setConnectionPoint(new Point(position.x, position.y - diamondBounds.height/2));
			bounds.add(topPin.getBoundsInternal());
		}
		if (bottomPin != null)
		{
			bottomPin.layout(g2);
			bottomPin.setConnectionPoint(new Point(position.x, position.y + diamondBounds.height/2));
			bounds.add(bottomPin.getBoundsInternal());
		}
		if (leftPin != null)
		{
			leftPin.layout(g2);
			leftPin.setConnectionPoint(new Point(position.x - diamondBounds.width/2, position.y));
			bounds.add(leftPin.getBoundsInternal());
		}
		if (rightPin != null)
		{
			rightPin.layout(g2);
			rightPin.setConnectionPoint(new Point(position.x + diamondBounds.width/2, position.y));
			bounds.add(rightPin.getBoundsInternal());
		}
		bounds.grow(2, 2);
		setBounds(bounds);
		invalidate();
	}

	public void paint(Graphics2D g2)
	{
		paintSubViews(g2);
		
		// The vertices run left, top, right, bottom corner.
		int xPoints[] = {diamondBounds.x, diamondBounds.x + diamondBounds.width/2, diamondBounds.x + diamondBounds.width, diamondBounds.x + diamondBounds.width/2};
		int yPoints[] = {diamondBounds.y + diamondBounds.height/2, diamondBounds.y, diamondBounds.y + diamondBounds.height/2, diamondBounds.y + diamondBounds.height};
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(background);
		g2.fillPolygon(xPoints, yPoints, 4);
		g2.setColor(foreground);
		g2.drawPolygon(xPoints, yPoints, 4);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		// The body is painted after the fill so the fill does not cover it.
		body.paint(g2);
	}
}
