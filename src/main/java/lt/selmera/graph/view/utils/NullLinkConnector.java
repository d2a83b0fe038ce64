/*
 * Connector whose drawConnector ignores its arguments and draws nothing, for link ends without a
 * marker.
 */
package lt.selmera.graph.view.utils;

import java.awt.Graphics2D;
import java.awt.Point;

import lt.selmera.graph.view.LinkConnector;

public final class NullLinkConnector implements LinkConnector {
    @Override
    public void drawConnector(Graphics2D g, Point begin, Point end, int zoomFactor) {
    }
}
