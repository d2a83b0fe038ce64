/*
 * Draws a graph node as an ellipse sized around its text body, with up to four diamond pins at the
 * ends of the ellipse axes. layout builds bodyBounds and ellipseBounds from the body's preferred
 * size and the current position, so it must run before getPosition, setPosition or paint give
 * useful results. getPosition reads the centre back from ellipseBounds. setPosition then moves the
 * body, ellipse, pins and overall bounds by one offset without measuring again. The
 * proportionality mode and ratio set through the setters only take effect at the next layout.
 */
package lt.selmera.graph.view.looks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import lt.selmera.graph.GraphView;

public class EllipticNode extends NodeViewWith4PinsBase {
	/**
	 * Bounds given to the body text block, centred on the node position; replaced on each layout
	 * and translated on each move.
	 */
	private Rectangle bodyBounds;

	/**
	 * Outer rectangle of the drawn ellipse; its centre is the node position returned by
	 * getPosition.
	 */
	private Rectangle ellipseBounds;

	public final static int PROPORTIONALITY_MODE_MANUAL = 0;

	public final static int PROPORTIONALITY_MODE_AUTO = 1;

	private int proportionalityMode;

	/**
	 * Target width-to-height ratio of the ellipse in manual mode; 1.6 by default.
	 */
	private float proportionality;

	public EllipticNode(GraphView graphView, Object model) {
		super(graphView, model);

		bodyBounds = new Rectangle();
		ellipseBounds = new Rectangle();
		proportionalityMode = PROPORTIONALITY_MODE_MANUAL;
		proportionality = 1.6f;
	}

	public void setProportionalityMode(int mode) {
		boolean legacy = NodeViewBase.legacyMode;

		// Outside legacy mode both constants are accepted; in legacy mode only AUTO is, and any
		// other value throws IllegalArgumentException.
		if (!legacy && mode == PROPORTIONALITY_MODE_MANUAL) {
			proportionalityMode = mode;
		} else if (mode == PROPORTIONALITY_MODE_AUTO) {
			proportionalityMode = mode;
		} else {
			throw new IllegalArgumentException(decode(""));
		}

	}

	public int getProportionalityMode() {
		return proportionalityMode;
	}

	public void setProportionality(float proportionality) {
		this.proportionality = proportionality;
	}

	public float getProportionality() {
		return proportionality;
	}

	/**
	 * @inheritDoc
	 */
	public Point getPosition() {
		return new Point(ellipseBounds.x + ellipseBounds.width / 2, ellipseBounds.y + ellipseBounds.height / 2);
	}

	/**
	 * @inheritDoc
	 */
	public void setPosition(Point position) {
		super.setPosition(position);

		// translate viewspace
		Point oldPosition = getPosition();
		int tx = position.x - oldPosition.x;
		int ty = position.y - oldPosition.y;

		bodyBounds.translate(tx, ty);
		body.setBounds(bodyBounds);

		ellipseBounds.translate(tx, ty);
		// Shifts each existing pin's connection point by the same offset, so the pins stay on the
		// ellipse without a new layout.
		movePins(tx, ty);

		Rectangle bounds = getBounds();
		bounds.translate(tx, ty);
		setBounds(bounds);

		fireViewChanged();
	}

	/**
	 * @inheritDoc
	 */
	public boolean contains(Point point) {
		if (NodeViewBase.legacyMode || super.contains(point)) {
			// The test ellipse is inscribed in the full view bounds, which layout sets to the
			// ellipse plus pins and a 2-pixel margin, rather than in ellipseBounds.
			Rectangle bounds = getBoundsInternal();

			Ellipse2D ellipse = new Ellipse2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);

			return ellipse.contains(point.x, point.y);
		} else {
			return false;
		}
	}

	/**
	 * @inheritDoc
	 */
	public void layout(Graphics2D g2d) {
		boolean legacy = NodeViewBase.legacyMode;

		Point position = getPosition();

		Dimension size = body.getPreferredSize(g2d);

		bodyBounds = new Rectangle(position.x - size.width / 2, position.y - size.height / 2, size.width, size.height);

		body.setBounds(bodyBounds);

		// the ellipse axes are derived from the body size scaled by sqrt(2)
		int width = -1;

		int height = -1;

		width0: {
			int mode = proportionalityMode;

			if (legacy) {
				width = mode;

				height = (int) (size.height * Math.sqrt(2));

				break width0;
			}

			// Manual mode enforces the ratio. A body wider than proportionality keeps its scaled
			// width and gets height width/proportionality: a 100x40 body has ratio 2.5 > 1.6,
			// giving width 141 and height 88. Otherwise the height is scaled and the width
			// follows: a 40x40 body gives height 56 and width 89.
			if (mode == PROPORTIONALITY_MODE_MANUAL) {
				float ratio = (float) size.width / size.height;

				int compare = ratio > proportionality ? 1 : ratio == proportionality ? 0 : -1;

				if (!legacy && compare > 0) {
					width = (int) (size.width * Math.sqrt(2));

					height = (int) (width / proportionality);

					if (!legacy) {
						break width0;
					}
				}

				height = (int) (size.height * Math.sqrt(2));

				width = (int) (height * proportionality);

				if (legacy) {
					width = (int) (size.width * Math.sqrt(2));

					height = (int) (size.height * Math.sqrt(2));
				}
			} else {
				width = (int) (size.width * Math.sqrt(2));

				height = (int) (size.height * Math.sqrt(2));
			}
		}

		// Centred on the position; e.g. 141x88 around (200,100) starts at (130,56).
		ellipseBounds = new Rectangle(position.x - width / 2, position.y - height / 2, width, height);

		Rectangle bounds = new Rectangle(ellipseBounds);

		DiamondPin pin = topPin;

		// pins
		if (!legacy) {
			// Each present pin is laid out, then its connection point is placed at the matching
			// end of an ellipse axis, e.g. top at (200,56) for the ellipse above, and its bounds
			// are merged into the view bounds.
			if (pin != null) {
				topPin.layout(g2d);

				topPin.setConnectionPoint(new Point(position.x, position.y - ellipseBounds.height / 2));

				bounds.add(topPin.getBoundsInternal());
			}

			pin = bottomPin;

			if (pin != null) {
				bottomPin.layout(g2d);

				bottomPin.setConnectionPoint(new Point(position.x, position.y + ellipseBounds.height / 2));

				bounds.add(bottomPin.getBoundsInternal());
			}

			pin = leftPin;

			if (pin != null) {
				leftPin.layout(g2d);

				leftPin.setConnectionPoint(new Point(position.x - ellipseBounds.width / 2, position.y));

				bounds.add(leftPin.getBoundsInternal());
			}

			pin = rightPin;
		}

		if (pin != null) {
			rightPin.layout(g2d);

			rightPin.setConnectionPoint(new Point(position.x + ellipseBounds.width / 2, position.y));

			bounds.add(rightPin.getBoundsInternal());
		}

		// Adds 2 pixels on every side, so the view bounds are 4 pixels wider and taller than the
		// union of ellipse and pins.
		bounds.grow(2, 2);

		setBounds(bounds);

		invalidate();
	}

	/**
	 * @inheritDoc
	 */
	public void paint(Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.setColor(background);

		// Width and height are reduced by 1 so the oval stays inside ellipseBounds instead of
		// reaching one pixel past the right and bottom edges.
		g2d.fillOval(ellipseBounds.x, ellipseBounds.y, ellipseBounds.width - 1, ellipseBounds.height - 1);

		g2d.setColor(foreground);
		g2d.drawOval(ellipseBounds.x, ellipseBounds.y, ellipseBounds.width - 1, ellipseBounds.height - 1);

		// body
		body.paint(g2d);

		// Antialiasing is switched off again before the pins are painted, so sub-views draw
		// without it.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		paintSubViews(g2d);
	}

	/**
	 * Returns a new string in which each character is XORed with a key picked by its index from a
	 * cycle of five values.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();

		int length = chars.length;

		int index = 0;

		while (index < length) {
			int key;

			switch (index % 5) {
			case 0:
				key = 96;
				break;
			case 1:
				key = 63;
				break;
			case 2:
				key = 115;
				break;
			case 3:
				key = 38;
				break;
			default:
				key = 75;
				break;
			}

			chars[index] = (char) (chars[index] ^ key);

			index++;
		}

		return new String(chars);
	}

}
