/*
 * An icon that previews a dash pattern as a horizontal line over a filled background. setStyle
 * builds the stroke and stores the colors and height. paintIcon draws with them and then restores
 * the caller's color, stroke and antialiasing hint. A null pattern marks the icon hidden, and it
 * then paints nothing.
 */
package lt.selmera.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.io.Serializable;

import javax.swing.Icon;

class DashedLineIcon implements Icon, Serializable {

    /**
     * The fixed width is the line length plus an inset on each side: 60 + 2 * 4 = 68 pixels.
     */
    private static final int lineLength = 60;
    private static final int lineInset = 4;

    private static final float strokeWidth = 1.f;
    /**
     * Built in setStyle; it stays null until a non-null pattern is given, and hidden stays false
     * until then, so setStyle must run before the first paint.
     */
    private BasicStroke dashStroke;

    private Color lineColor;
    private Color fillColor;
    private int height;

    private boolean hidden;

    private final DashPatternComboBox owner;

    DashedLineIcon(DashPatternComboBox owner) {
        this.owner = owner;
        hidden = false;
    }

    public void setStyle(float[] pattern, Color lineColor, Color fillColor, int height) {
        // With a null pattern and mode 0, the earlier stroke, colors and height are kept; only the
        // hidden flag changes.
        if (pattern == null) {
            hidden = true;
            if (FontChooserPanel.mode == 0) return;
        }

        hidden = pattern == null;

        // A width-1 stroke with butt caps and bevel joins; the miter limit equals the width, and
        // the dash phase is 0, so each line starts at the beginning of the pattern.
        dashStroke = new BasicStroke(
            strokeWidth,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_BEVEL,
            strokeWidth,
            pattern,
            0
        );
        this.lineColor = lineColor;
        this.fillColor = fillColor;
        this.height = height;
    }

    public int getIconWidth() {
        return lineLength + (2 * lineInset);
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component component, Graphics g, int x, int y) {
        // A hidden icon still reports its size, so a list cell keeps its layout but draws nothing.
        if (hidden) return;

        // The color, stroke and antialiasing hint are saved here and restored at the end, so the
        // renderer that paints after this icon is unaffected.
        Color restoreColor = g.getColor();
        Stroke restoreStroke = ((Graphics2D)g).getStroke();
        Object restoreAA =  ((Graphics2D)g).getRenderingHint(RenderingHints.KEY_ANTIALIASING);

        // background
        g.setColor(fillColor);
        g.fillRect(x, y, getIconWidth(), getIconHeight());

        // line
        g.setColor(lineColor);
        ((Graphics2D)g).setStroke(dashStroke);
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The line runs at half the height: with height 16 it is drawn at y + 8 from x + 4 to x +
        // 64.
        g.drawLine(x + lineInset, y + getIconHeight()/2, x + lineInset + lineLength, y + getIconHeight()/2);

        g.setColor( restoreColor );
        ( ( Graphics2D )g ).setStroke( restoreStroke );
        ( ( Graphics2D )g ).setRenderingHint( RenderingHints.KEY_ANTIALIASING , restoreAA );
    }
}
