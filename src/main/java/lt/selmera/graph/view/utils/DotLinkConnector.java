/*
 * Marks a link end with a ring. It draws a disc of zoomed radius 4 in the current colour, covers
 * it with a white disc one unit smaller so a thin outline is left, and then restores the caller's
 * colour.
 */
package lt.selmera.graph.view.utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

import lt.selmera.graph.view.LinkConnector;

public class DotLinkConnector implements LinkConnector {
    @Override
    public void drawConnector(Graphics2D g, Point begin, Point end, int zoomFactor) {
        int radius = ZoomingUtilities.zoom(4, zoomFactor);
        Color fill = Color.white;
        Graphics2D target = g;
        if (!ZoomingUtilities.skipChecks) {
            // Nothing is drawn when the dot's bounding square misses the clip.
            if (!target.hitClip(end.x - radius, end.y - radius, 2 * radius, 2 * radius)) {
                return;
            }

            target = g;
        }

        Color previous = target.getColor();
        g.fillOval(end.x - radius, end.y - radius, 2 * radius, 2 * radius);
        g.setColor(fill);
        g.fillOval(end.x - (radius - 1), end.y - (radius - 1), 2 * (radius - 1), 2 * (radius - 1));
        g.setColor(previous);
    }
}
