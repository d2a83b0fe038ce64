/*
 * Draws a small sample of a link from the settings in a LinkViewData, so an editor can show how
 * the chosen style looks. The panel keeps a reference to the data object, not a copy, and whoever
 * changes that object calls repaint to refresh the sample. Each paint turns the line style into a
 * stroke and the two connector styles into connector objects. The routing style then chooses
 * either a straight segment or a three-segment orthogonal path between points scaled to the
 * current panel size.
 */
package lt.selmera.graph.beans.editors;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JPanel;

import lt.selmera.graph.beans.data.LinkViewData;
import lt.selmera.graph.view.LinkConnector;
import lt.selmera.graph.view.looks.LineLinkConnector;
import lt.selmera.graph.view.looks.LinkPaintUtilities;
import lt.selmera.graph.view.utils.ArrowLinkConnector;
import lt.selmera.graph.view.utils.DotLinkConnector;

class LinkPreviewPanel extends JPanel {
    /**
     * While null, only the background is painted; setLinkData replaces it without requesting a
     * repaint.
     */
    LinkViewData linkData;

    /**
     * Creates new preview panel
     */
    public LinkPreviewPanel(LinkViewData linkData) {
        // Only a preferred size; the drawn points come from the actual size at paint time, so the
        // sample stretches with the panel.
        setPreferredSize(new Dimension(200, 50));
        this.linkData = linkData;
    }

    /**
     * Creates new preview panel
     */
    public LinkPreviewPanel()
    {
        this(null);
    }

    public void setLinkData(LinkViewData linkData) {
        this.linkData = linkData;
    }

    /**
     * Paints the preview
     *
     * @param gr graphic context
     */
    public void paint(Graphics gr)
    {
        // The background is painted first, so a null data object leaves a blank panel instead of a
        // stale drawing.
        super.paint(gr);
        if (linkData == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) gr;

        int lineWidth = linkData.getLineWidth();
        // Four widths drawn, two widths skipped; a width of 2 gives 8 pixels on and 4 off.
        float[] dash = {
            lineWidth * 4, lineWidth * 2
        };
        // Zero-length dashes with round caps render as dots one line width across. The gap grows
        // with the width: width 1 gives 2 + 2 = 4, width 3 gives 6 + 1 = 7, width 5 gives 10.
        float[] dot = {
            0, lineWidth * 2 + 1.0f * (5 - lineWidth) * 0.5f
        };
        BasicStroke pen = null;
        switch (linkData.getLineStyle()) {
            case LinkViewData.LINE_STYLE_DASHED:
                pen = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash, 0);
                break;
            case LinkViewData.LINE_STYLE_DOTED:
                pen = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10, dot, 0);
                break;
            // Any other style code, including an unknown one, draws a solid line.
            default:
                pen = new BasicStroke(linkData.getLineWidth(), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
                break;
        }
        g2.setStroke(pen);
        g2.setColor(linkData.getColor());

        LinkConnector connector1 = null;
        switch (linkData.getStartConnectorStyle()) {
            case LinkViewData.START_CONNECTOR_STYLE_DOT:
                connector1 = new DotLinkConnector();
                break;
            case LinkViewData.START_CONNECTOR_STYLE_ARROW:
                connector1 = new ArrowLinkConnector();
                break;
            // The defaults differ by end: an unrecognised start style draws a plain line, an
            // unrecognised end style draws an arrow.
            default:
                connector1 = new LineLinkConnector();
                break;
        }
        LinkConnector connector2 = null;
        switch (linkData.getEndConnectorStyle()) {
            case LinkViewData.END_CONNECTOR_STYLE_LINE:
                connector2 = new LineLinkConnector();
                break;
            case LinkViewData.END_CONNECTOR_STYLE_DOT:
                connector2 = new DotLinkConnector();
                break;
            default:
                connector2 = new ArrowLinkConnector();
                break;
        }

        // Integer arithmetic on the current size; on a 200x50 panel the source is (25, 37) and the
        // destination is (175, 12).
        Point source = new Point(getSize().width * 1 / 8, getSize().height * 3 / 4);
        Point dest = new Point(getSize().width * 7 / 8, getSize().height * 1 / 4);

        switch (linkData.getRoutingStyle()) {
            case LinkViewData.ROUTING_STYLE_DIRECT:
                LinkPaintUtilities.drawLink(g2, source, dest, connector1, connector2, 100);
                break;
            // Every routing code other than direct takes this orthogonal path, with its vertical
            // segment at mid-width; for 200x50 the points are (25,37), (100,37), (100,12),
            // (175,12).
            default:
                int[] xPoints = new int[4];
                int[] yPoints = new int[4];
                xPoints[0] = source.x;
                yPoints[0] = source.y;
                xPoints[1] = getSize().width / 2;
                yPoints[1] = source.y;
                xPoints[2] = getSize().width / 2;
                yPoints[2] = dest.y;
                xPoints[3] = dest.x;
                yPoints[3] = dest.y;
                LinkPaintUtilities.drawLink(
                        g2,
                        xPoints,
                        yPoints,
                        4,
                        connector1,
                        connector2,
                        100
                );
                break;
        }
    }
}
