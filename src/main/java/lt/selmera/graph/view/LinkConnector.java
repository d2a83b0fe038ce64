package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Draws the symbol at an end of a link.
 */
public interface LinkConnector
{
    /**
     * Draws the symbol at <code>at</code>, oriented along the line from <code>from</code>.
     */
    public void drawConnector(Graphics2D g, Point from, Point at, int zoomFactor);
}
