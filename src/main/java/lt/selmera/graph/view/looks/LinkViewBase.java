package lt.selmera.graph.view.looks;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import lt.selmera.graph.view.LinkConnector;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.utils.ArrowLinkConnector;

public abstract class LinkViewBase extends LinkView {
	private static final LinkConnector lineConnector = new LineLinkConnector();

	private static final LinkConnector arrowConnector = new ArrowLinkConnector();

	private final static Stroke defaultStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

	protected Color color;

	protected Stroke stroke;

	protected LinkConnector startConnector;

	protected LinkConnector endConnector;

	/**
	 * <p>
	 * Constructor for LinkViewBase.
	 * </p>
	 * 
	 * @param startPinView
	 *            a {@link lt.selmera.graph.view.PinView} object.
	 * @param endPinView
	 *            a {@link lt.selmera.graph.view.PinView} object.
	 */
	public LinkViewBase(PinView startPinView, PinView endPinView) {
		super(startPinView, endPinView);

		color = Color.darkGray;
		stroke = defaultStroke;
		startConnector = lineConnector;
		endConnector = arrowConnector;
	}

	/**
	 * <p>
	 * Setter for the field <code>startConnector</code>.
	 * </p>
	 * 
	 * @param c
	 *            a {@link lt.selmera.graph.view.LinkConnector} object.
	 */
	public void setStartConnector(LinkConnector c) {
		startConnector = c;
	}

	/**
	 * <p>
	 * Setter for the field <code>endConnector</code>.
	 * </p>
	 * 
	 * @param c
	 *            a {@link lt.selmera.graph.view.LinkConnector} object.
	 */
	public void setEndConnector(LinkConnector c) {
		endConnector = c;
	}

	/**
	 * <p>
	 * Setter for the field <code>stroke</code>.
	 * </p>
	 * 
	 * @param stroke
	 *            a {@link java.awt.Stroke} object.
	 */
	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	/**
	 * <p>
	 * Getter for the field <code>stroke</code>.
	 * </p>
	 * 
	 * @return a {@link java.awt.Stroke} object.
	 */
	public Stroke getStroke() {
		return stroke;
	}

	/**
	 * <p>
	 * Setter for the field <code>color</code>.
	 * </p>
	 * 
	 * @param color
	 *            a {@link java.awt.Color} object.
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * <p>
	 * Getter for the field <code>color</code>.
	 * </p>
	 * 
	 * @return a {@link java.awt.Color} object.
	 */
	public Color getColor() {
		return color;
	}

}
