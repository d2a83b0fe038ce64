/*
 * Draws a pin as a small square hot spot around a connection point, with an optional text label
 * beside it. The node passes a corner point to setConnectionPoint. The pin then derives a facing
 * angle from where that point lies relative to the node's position, and places the label to suit.
 * Label placement and bounds updates are skipped while pinBounds is null, so layout has to run
 * first.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public class DiamondPin extends PinView
{
	/**
	 * Side of the square hot spot, scaled by ZoomingUtilities.zoom with zoomFactor wherever it is
	 * used.
	 */
	private final int hotSize = 8;
	private String label;
	/**
	 * One of 0, 180, 90 or -90, set by setConnectionPoint and returned by getConnectionAngle.
	 */
	private int connectionAngle;
	private Point connectionPoint = new Point();
	protected Font font = defaultFont;
	private Rectangle pinBounds;
	private static Font defaultFont = new Font(decodeString(""), Font.PLAIN, 10);

	public DiamondPin(NodeView view, Object userObject)
	{
		super(view, userObject);
	}

	public void setFont(Font f)
	{
		font = f;
	}

	public Font getFont()
	{
		return font;
	}


	public void setLabel(String label)
	{
		this.label = label;
	}

	public Point getConnectionPoint()
	{
		// A copy, so changing the result does not move the pin.
		return new Point(connectionPoint);
	}

	public void setConnectionPoint(Point point)
	{
		this.connectionPoint = point;
		Point p2 = getNode().getPosition();
		// When the vertical offset dominates, 90 means the point is above the node centre (screen
		// y grows downwards) and -90 means below. Equal offsets take the horizontal branch.
		if (Math.abs(p2.x - point.x) < Math.abs(p2.y - point.y))
		{
			connectionAngle = (p2.y > point.y) ? 90 : - 90;
		}
		else
			connectionAngle = (p2.x < point.x) ? 0 : 180;

		if (pinBounds == null)
			return;

		pinBounds.x = point.x;
		pinBounds.y = point.y;

		// The label box sits 2 pixels above the point, extending right for 0 and left for 180. Top
		// and bottom pins shift it right by half its width less 2, and a bottom pin places it 2
		// pixels below the point.
		switch (connectionAngle)
		{
			case 0: pinBounds.y -= 2+pinBounds.height; 
					break;
			case 180: pinBounds.x -= pinBounds.width; 
					  pinBounds.y -= 2+pinBounds.height; 
					  break;
			case 90: pinBounds.x += (pinBounds.width/2)-2;
					 pinBounds.y -= 2+pinBounds.height;
					 break;
			case -90: pinBounds.x += (pinBounds.width/2)-2;
					  pinBounds.y += 2; 
					  break;
		}
		// The view bounds are the hot spot centred on the connection point, joined with the label
		// box.
		Rectangle hotSpot = new Rectangle(connectionPoint.x - ZoomingUtilities.zoom(hotSize, zoomFactor)/2,
										  connectionPoint.y - ZoomingUtilities.zoom(hotSize, zoomFactor)/2,
										  ZoomingUtilities.zoom(hotSize, zoomFactor),
										  ZoomingUtilities.zoom(hotSize, zoomFactor));
		// an empty label area does not widen the pin bounds
		if (pinBounds.width != 0 && pinBounds.height != 0)
			hotSpot.add(pinBounds);
		setBounds(hotSpot);
		fireViewChanged();
	}

	public Rectangle getHotBounds()
	{
		return new Rectangle(connectionPoint.x - ZoomingUtilities.zoom(hotSize, zoomFactor)/2,
						  connectionPoint.y - ZoomingUtilities.zoom(hotSize, zoomFactor)/2,
						  ZoomingUtilities.zoom(hotSize, zoomFactor),
						  ZoomingUtilities.zoom(hotSize, zoomFactor));
	}

	public void layout(Graphics2D g2)
	{
		g2.setFont(ZoomingUtilities.zoom(font, zoomFactor));
		FontMetrics fm = g2.getFontMetrics();
		int w = (label == null) ? 0 : 
						 ((label.length() != 0) ? fm.stringWidth(label) : 0);
		// A null or empty label gives a zero-size box, which setConnectionPoint then leaves out of
		// the bounds.
		int h = w != 0 ? fm.getHeight() : 0;
		pinBounds = new Rectangle(0, 0, w, h);
		// The stored point is applied again so the label is placed using its freshly measured
		// size.
		setConnectionPoint(connectionPoint);
		invalidate();
	}

	public void paint(Graphics2D g2)
	{
		if (label != null)
		{
			g2.setColor(Color.black);
			g2.setFont(ZoomingUtilities.zoom(font, zoomFactor));
			// The text baseline is the bottom edge of the label box.
			g2.drawString(label, pinBounds.x, pinBounds.y + pinBounds.height);
		}
	}

	public boolean contains(Point p)
	{
		Rectangle hotSpot = new Rectangle(connectionPoint.x - ZoomingUtilities.zoom(hotSize, zoomFactor)/2,
						  connectionPoint.y - ZoomingUtilities.zoom(hotSize, zoomFactor)/2,
						  ZoomingUtilities.zoom(hotSize, zoomFactor),
						  ZoomingUtilities.zoom(hotSize, zoomFactor));
		hotSpot.add(pinBounds);
		return hotSpot.contains(p);
	}

	public int getConnectionAngle(Point targetPoint)
	{
		// The target point is ignored, and the angle comes from the last setConnectionPoint.
		return connectionAngle;
	}

	public boolean isOnlyLinkingActionsAllowed()
	{
		return true;
	}

	// XOR each character with a repeating five-value key
	private static String decodeString(String str) {
		// Because XOR is its own inverse, applying the same keys twice returns the input.
		char[] content = str.toCharArray();
		int i = 0;
		while (i < content.length) {
			int key;
			switch (i % 5) {
				case 0: key = 0x28; break;
				case 1: key = 0x3; break;
				case 2: key = 0x4D; break;
				case 3: key = 0x36; break;
				default: key = 0x27; break;
			}
			content[i] = (char) (content[i] ^ key);
			i++;
		}
		return new String(content);
	}
}
