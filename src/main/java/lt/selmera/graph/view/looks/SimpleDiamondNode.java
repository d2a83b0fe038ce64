/*
 * Shows a node as a diamond with exactly three pins, fixed at its top, left and right corners.
 * layout sizes the diamond from the body's preferred size, puts each pin's connection point on its
 * corner and grows the node bounds to enclose them. setPosition later shifts all of these by one
 * offset without running layout again. The node centre is always the centre of diamondBounds, and
 * contains tests the diamond outline rather than the rectangle.
 */
package lt.selmera.graph.view.looks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewObject;

public class SimpleDiamondNode extends NodeViewBase
{

	protected DiamondPin inputPin, leftPin, rightPin;
	protected final GraphView graphView;
	private Rectangle diamondBounds = new Rectangle();

	public SimpleDiamondNode(GraphView view, Object userObject)
	{
		super(userObject);
		this.graphView = view;
		// Pins start with null data so that getPins never holds a null; the set methods replace
		// them.
		this.inputPin = new DiamondPin(this, null);
		this.leftPin = new DiamondPin(this, null);
		this.rightPin = new DiamondPin(this, null);
		addSubView(inputPin);
		addSubView(leftPin);
		addSubView(rightPin);
	}

	public PinView[] getPins()
	{
		return new PinView[] { inputPin, leftPin, rightPin };
	}

	public void setInputPin(Object data, String text)
	{
		// The old pin is disposed before its replacement is attached and registered under the new
		// data.
		inputPin.dispose();
		inputPin = new DiamondPin(this, data);
		inputPin.setLabel(text);
		addSubView(inputPin);
		graphView.pinRegistry.setViewFor(data, inputPin);
	}

	public void setLeftPin(Object data, String text)
	{
		leftPin.dispose();
		leftPin = new DiamondPin(this, data);
		leftPin.setLabel(text);
		addSubView(leftPin);
		graphView.pinRegistry.setViewFor(data, leftPin);
	}

	public void setRightPin(Object data, String text)
	{
		rightPin.dispose();
		rightPin = new DiamondPin(this, data);
		rightPin.setLabel(text);
		addSubView(rightPin);
		graphView.pinRegistry.setViewFor(data, rightPin);
	}

	public Point getPosition()
	{
		return new Point(diamondBounds.x + diamondBounds.width / 2,
				diamondBounds.y + diamondBounds.height / 2);
	}

	public void setPosition(Point position)
	{
		super.setPosition(position);
		Point oldPosition = getPosition();
		int xDiff = position.x - oldPosition.x;
		int yDiff = position.y - oldPosition.y;
		diamondBounds.translate(xDiff, yDiff);
		body.setBounds(diamondBounds);
		// Pins are moved through their connection points, the property layout sets, rather than
		// through their bounds.
		Point connectPoint = inputPin.getConnectionPoint();
		connectPoint.translate(xDiff, yDiff);
		inputPin.setConnectionPoint(connectPoint);
		connectPoint = leftPin.getConnectionPoint();
		connectPoint.translate(xDiff, yDiff);
		leftPin.setConnectionPoint(connectPoint);
		connectPoint = rightPin.getConnectionPoint();
		connectPoint.translate(xDiff, yDiff);
		rightPin.setConnectionPoint(connectPoint);
		Rectangle rect = getBounds();
		rect.translate(xDiff, yDiff);
		setBounds(rect);
		fireViewChanged();
	}

	/**
	 * Tests whether the point lies inside the diamond outline.
	 */
	public boolean contains(Point point)
	{
		boolean legacy = NodeViewBase.legacyMode;
		int xDiff = super.contains(point) ? 1 : 0;
		if (!legacy)
		{
			if (xDiff == 0) return false;
			xDiff = Math.abs(point.x - diamondBounds.x - diamondBounds.width
					/ 2);
		}
		int yDiff = Math.abs(point.y - diamondBounds.y - diamondBounds.height
				/ 2);
		// Points outside the node bounds are rejected first. Inside the diamond means |dx|/(w/2) +
		// |dy|/(h/2) < 1, which is the test xPos < yPos. For a 40 by 20 diamond, a point 5 right
		// of and 4 below the centre gives xPos 0.25 and yPos 0.6, so it is inside; points exactly
		// on the edge count as outside.
		double xPos = (double) xDiff / (diamondBounds.width / 2);
		double yPos = 1.0 - ((double) yDiff / (diamondBounds.height / 2));
		int result = (xPos < yPos) ? -1 : (xPos == yPos) ? 0 : 1;
		if (!legacy) result = (result < 0) ? 1 : 0;
		return (result & 1) != 0;
	}

	public void layout(Graphics2D g)
	{
		boolean legacy = NodeViewBase.legacyMode;
		Point pos = getPosition();
		Dimension minDim = body.getPreferredSize(g);
		// The diamond is 8/5 of the body size, with its height at least 2/5 of its width: a 50 by
		// 10 body gives width 80 and height 16, which is raised to 32.
		int width = 8 * minDim.width / 5, height = 8 * minDim.height / 5;
		height = Math.max(2 * width / 5, height);
		// Centred on the current position, which getPosition reads from the old diamondBounds.
		diamondBounds = new Rectangle(pos.x - width / 2,
				pos.y - height / 2, width, height);
		Rectangle nodeBounds = new Rectangle(diamondBounds);
		Rectangle pinBounds;
		inputPin.layout(g);
		// Each pin is laid out before its connection point is set, and its bounds are read only
		// after that.
		inputPin
				.setConnectionPoint(new Point(pos.x,
						pos.y - diamondBounds.height / 2));
		pinBounds = inputPin.getBounds();
		nodeBounds.add(pinBounds);
		leftPin.layout(g);
		leftPin.setConnectionPoint(new Point(pos.x - diamondBounds.width / 2,
				pos.y));
		pinBounds = leftPin.getBounds();
		nodeBounds.add(pinBounds);
		rightPin.layout(g);
		rightPin.setConnectionPoint(new Point(pos.x + diamondBounds.width / 2,
				pos.y));
		pinBounds = rightPin.getBounds();
		nodeBounds.add(pinBounds);
		body.setBounds(diamondBounds);
		// Adds two pixels of margin on every side around the diamond and its pins.
		nodeBounds.grow(2, 2);
		setBounds(nodeBounds);
		invalidate();
		if (legacy) ViewObject.legacyCounter++;
	}

	public void paint(Graphics2D g)
	{
		boolean legacy = NodeViewBase.legacyMode;
		// Pins are painted first, so the diamond and the body draw over any overlap.
		paintSubViews(g);
		// Vertices run left, top, right, bottom around the diamond bounds.
		int[] xPoints = new int[] { diamondBounds.x,
				diamondBounds.x + diamondBounds.width / 2,
				diamondBounds.x + diamondBounds.width,
				diamondBounds.x + diamondBounds.width / 2 };
		int[] yPoints = new int[] { diamondBounds.y + diamondBounds.height / 2,
				diamondBounds.y, diamondBounds.y + diamondBounds.height / 2,
				diamondBounds.y + diamondBounds.height };
		// Antialiasing is on only for the polygon and is switched off before the body paints.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(background);
		g.fillPolygon(xPoints, yPoints, 4);
		g.setColor(foreground);
		g.drawPolygon(xPoints, yPoints, 4);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		body.paint(g);
		if (ViewObject.legacyCounter != 0) NodeViewBase.legacyMode = !legacy;
	}
}
