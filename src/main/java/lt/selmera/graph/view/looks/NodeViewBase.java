package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.Point;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.utils.BodyBlock;
import lt.selmera.graph.view.utils.TextBlock;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public abstract class NodeViewBase extends NodeView {
	private static Color defaultBackground = new Color(250, 250, 200);

	private static Color defaultForeground = Color.black;

	protected Color background;

	protected Color foreground;

	protected BodyBlock body;

	protected Point position100;

	protected boolean zooming;
	
	// switches the look classes to their alternate code paths
	public static boolean legacyMode = false;

	public NodeViewBase(Object node) {
		super(node);

		background = defaultBackground;
		foreground = defaultForeground;

		position100 = new Point();

		TextBlock body = new TextBlock(node.toString());
		body.setHorizontalAlignment(TextBlock.CENTER);
		body.setVerticalAlignment(TextBlock.CENTER);

		setBody(body);
	}

	/**
	 * <p>
	 * Setter for the field <code>background</code>.
	 * </p>
	 * 
	 * @param color
	 *            a {@link java.awt.Color} object.
	 */
	public void setBackground(Color color) {
		background = color;
	}

	/**
	 * <p>
	 * Setter for the field <code>foreground</code>.
	 * </p>
	 * 
	 * @param color
	 *            a {@link java.awt.Color} object.
	 */
	public void setForeground(Color color) {
		foreground = color;
	}

	/**
	 * <p>
	 * Getter for the field <code>background</code>.
	 * </p>
	 * 
	 * @return a {@link java.awt.Color} object.
	 */
	public Color getBackground() {
		return background;
	}

	/**
	 * <p>
	 * Getter for the field <code>foreground</code>.
	 * </p>
	 * 
	 * @return a {@link java.awt.Color} object.
	 */
	public Color getForeground() {
		return foreground;
	}

	/**
	 * <p>
	 * Disposes the body and then this view.
	 * </p>
	 */
	@Override
	public void dispose() {
		setBody(null);

		super.dispose();
	}

	/**
	 * <p>
	 * Setter for the field <code>body</code>.
	 * </p>
	 * 
	 * @param body
	 *            a {@link lt.selmera.graph.view.utils.BodyBlock} object.
	 */
	public void setBody(BodyBlock body) {
		boolean legacy = NodeViewBase.legacyMode;

		BodyBlock myBody = this.body;

		if (!legacy) {
			if (myBody != null) {
				this.body.dispose();
			}

			this.body = body;

			myBody = this.body;

			if (myBody == null) {
				return;
			}
		} else {
			this.body = myBody = body;
			if (myBody == null) {
				return;
			}
		}

		myBody.setParent(this);

	}

	/**
	 * <p>
	 * Getter for the field <code>body</code>.
	 * </p>
	 * 
	 * @return a {@link lt.selmera.graph.view.utils.BodyBlock} object.
	 */
	public BodyBlock getBody() {
		return body;
	}

	/**
	 * <p>
	 * zoom.
	 * </p>
	 * 
	 * @param factor
	 *            a int.
	 */
	public void zoom(int factor) {
		super.zoom(factor);

		if (legacyMode) {
			zooming = false;
			return;
		}

		if (body != null) {
			body.zoom(zoomFactor);
		}

		zooming = true;

		setPosition(new Point(ZoomingUtilities.zoom(position100.x, zoomFactor), ZoomingUtilities.zoom(position100.y, zoomFactor)));

		zooming = false;
	}

	/**
	 * <p>
	 * setPosition.
	 * </p>
	 * 
	 * @param position
	 *            a {@link java.awt.Point} object.
	 */
	public void setPosition(Point position) {
		if (legacyMode || !zooming) {
			position100.setLocation(ZoomingUtilities.zoom(position.x, 100, zoomFactor), ZoomingUtilities.zoom(position.y, 100, zoomFactor));
		}
	}

}
