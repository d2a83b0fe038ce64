/*
 * Draws a link end as a short straight stub that continues the link past its end point b, and
 * skips the drawing when the stub lies outside the clip.
 */
package lt.selmera.graph.view.looks;

import java.awt.Graphics2D;
import java.awt.Point;

import lt.selmera.graph.view.LinkConnector;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public class LineLinkConnector implements LinkConnector {

	/**
	 * @inheritDoc
	 */
	public void drawConnector(Graphics2D g2d, Point a, Point b, int zoomFactor) {
		int symbolSize = ZoomingUtilities.zoom(4, zoomFactor);

		// short line segment continuing past b in the direction from a to b
		double dx = b.x - a.x;

		double dy = b.y - a.y;

		// c scales (dx,dy) to length symbolSize; e.g. a=(0,0), b=(30,40) and symbolSize 4 give
		// c=0.08 and a stub ending at (32,43). Equal points give c=0 and a zero-length stub.
		double c = dx == 0 && dy == 0 ? 0 : Math.sqrt((symbolSize * symbolSize) / (dx * dx + dy * dy));

		int xx = (int) (b.x + c * dx);

		int yy = (int) (b.y + c * dy);

		int minx = Math.min(b.x, xx);

		int maxx = Math.max(b.x, xx);

		int miny = Math.min(b.y, yy);

		int maxy = Math.max(b.y, yy);

		int x = minx;

		int y = miny;

		int w = maxx - minx + 1;

		int h = maxy - miny + 1;

		if (!NodeViewBase.legacyMode) {
			if (!g2d.hitClip(x, y, w, h)) {
				return;
			}

			x = b.x;

			y = b.y;

			w = xx;

			h = yy;
		}

		g2d.drawLine(x, y, w, h);
	}

}
