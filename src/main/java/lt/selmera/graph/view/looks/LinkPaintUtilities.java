package lt.selmera.graph.view.looks;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import lt.selmera.graph.view.LinkConnector;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public final class LinkPaintUtilities {

	/**
	 * <p>
	 * Method drawDraftLink.
	 * </p>
	 * 
	 * @param g2d
	 *            a {@link java.awt.Graphics2D} object.
	 * @param a
	 *            a {@link java.awt.Point} object.
	 * @param b
	 *            a {@link java.awt.Point} object.
	 */
	public static void drawDraftLink(Graphics2D g2d, Point a, Point b) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.drawLine(a.x, a.y, b.x, b.y);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}

	public static void drawLink(Graphics2D g2d, Point a, Point b, LinkConnector startConnector, LinkConnector endConnector, int zoomFactor) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.drawLine(a.x, a.y, b.x, b.y);

		startConnector.drawConnector(g2d, b, a, zoomFactor);

		endConnector.drawConnector(g2d, a, b, zoomFactor);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}

	public static void drawLink(Graphics2D g2d, int[] xPoints, int[] yPoints, int nPoints, LinkConnector startConnector, LinkConnector endConnector,
			int zoomFactor) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.drawPolyline(xPoints, yPoints, nPoints);

		startConnector.drawConnector(g2d, new Point(xPoints[1], yPoints[1]), new Point(xPoints[0], yPoints[0]), zoomFactor);

		endConnector.drawConnector(g2d, new Point(xPoints[nPoints - 2], yPoints[nPoints - 2]), new Point(xPoints[nPoints - 1], yPoints[nPoints - 1]),
				zoomFactor);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}

	/**
	 * <p>
	 * drawCircle.
	 * </p>
	 * 
	 * @param g2d
	 *            a {@link java.awt.Graphics2D} object.
	 * @param a
	 *            a {@link java.awt.Point} object.
	 * @param zoomFactor
	 *            a int.
	 */
	public static void drawCircle(Graphics2D g2d, Point a, int zoomFactor) {
		int symbolSize = ZoomingUtilities.zoom(4, zoomFactor);

		// draw filled circle directly at a
		g2d.fillOval(a.x - symbolSize, a.y - symbolSize, symbolSize * 2, symbolSize * 2);
	}

}
