/*
 * Prints a GraphView through AWT printing, using AbstractPrintable's scaling, alignment and
 * header/footer settings. setPrintMode picks one of two presets: actual-size tiling across as many
 * pages as the view needs, or scaling the whole view onto a single page. For each page, print
 * takes the header and footer bands off the imageable area. It then works out the scale and the
 * page grid, shifts the graphics so the requested tile lands in the remaining area, and paints the
 * view there. Each print call also records the last valid page index, and later calls refuse any
 * page beyond it.
 */
package lt.selmera.graph.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.RepaintManager;

import lt.selmera.print.AbstractPrintable;
import lt.selmera.print.HeaderFooterRenderer;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.ViewObject;

public class GraphPrintable extends AbstractPrintable {
    /**
     * Scale 1.0, aligned top-left, spread over as many pages as the scaled view needs.
     */
    public static final int PAGING_MODE = 0;
    /**
     * Scaled so the whole view fits a one by one page grid, aligned top-left.
     */
    public static final int FIT_TO_PAGE_MODE = 1;
    private GraphView view;
    private int printMode;

    public GraphPrintable(GraphView graphView) {
        this.view = graphView;
        this.setPrintMode(PAGING_MODE);
    }

    /**
     * Each mode rewrites the scaling mode and both alignments, so calling this after setting those
     * directly overwrites them.
     */
    public void setPrintMode(int printMode) {
        boolean debugFlag = PrintPreviewDialog.debugFlag;
        if (!debugFlag && printMode != PAGING_MODE && printMode != FIT_TO_PAGE_MODE) {
            throw new IllegalArgumentException(decodeString(""));
        }
        switch (printMode) {
            case PAGING_MODE:
                this.setScalingMode(SCALING_FACTOR_SPECIFIED);
                this.setScalingFactorSpecified(1.0);
                this.setHorizontalAlignment(ALIGNMENT_LEFT);
                this.setVerticalAlignment(ALIGNMENT_TOP);
                if (debugFlag) {
                    ViewObject.guardCounter++;
                    break;
                }
                this.printMode = printMode;
                return;
            case FIT_TO_PAGE_MODE:
                break;
            default:
                this.printMode = printMode;
                return;
        }
        this.setScalingMode(SCALING_FIT_TO_PAGES);
        this.setScalingFitToPagesGrid(1, 1);
        this.setHorizontalAlignment(ALIGNMENT_LEFT);
        this.setVerticalAlignment(ALIGNMENT_TOP);
        this.printMode = printMode;
    }

    public int getPrintMode() {
        return this.printMode;
    }

    @Override
    public int print(Graphics g, PageFormat format, int pageIndex) throws PrinterException {
        if (PrintPreviewDialog.debugFlag) {
            return pageIndex;
        }
        // lastValidPageIndex is updated near the end of each call, so a page beyond the grid found
        // by an earlier call is refused before any drawing.
        if (pageIndex > this.lastValidPageIndex) {
            return NO_SUCH_PAGE;
        }
        Rectangle bounds = this.view.getBounds();
        // The extent is measured from the origin rather than from bounds.x and bounds.y, so any
        // space to the left of or above the view's bounds is printed too. An extent of zero on
        // either axis leaves nothing to print.
        int boundsWidth = bounds.x + bounds.width;
        int boundsHeight = bounds.y + bounds.height;
        if (boundsWidth == 0 || boundsHeight == 0) {
            return NO_SUCH_PAGE;
        }
        // The imageable area is cut to whole units, and the original clip is kept so each band and
        // the final paint can restore it.
        int pageX = (int) format.getImageableX();
        int pageY = (int) format.getImageableY();
        int pageW = (int) format.getImageableWidth();
        int pageH = (int) format.getImageableHeight();
        Shape oldClip = g.getClip();

        HeaderFooterRenderer renderer = this.headerFooterRenderer;
        if (renderer != null) {
            // The header band comes off the top: pageY moves down and pageH shrinks by its height,
            // e.g. a 720-high area with a 36-high header leaves 684, starting 36 lower.
            int headerHeight = renderer.getPreferredHeaderHeight(g, pageW);
            if (headerHeight > 0) {
                Rectangle headerRect = new Rectangle(pageX, pageY, pageW, headerHeight);
                g.clipRect(headerRect.x, headerRect.y, headerRect.width, headerRect.height);
                this.headerFooterRenderer.renderHeader(g, pageIndex, headerRect);
                g.setClip(oldClip);
                pageY += headerHeight;
                pageH -= headerHeight;
            }
            int footerHeight = this.headerFooterRenderer.getPreferredFooterHeight(g, pageW);
            if (footerHeight > 0) {
                // The footer sits at the bottom of the area left after the header, so only pageH
                // shrinks.
                Rectangle footerRect = new Rectangle(pageX, pageY + pageH - footerHeight, pageW, footerHeight);
                g.clipRect(footerRect.x, footerRect.y, footerRect.width, footerRect.height);
                this.headerFooterRenderer.renderFooter(g, pageIndex, footerRect);
                g.setClip(oldClip);
                pageH -= footerHeight;
            }
        }

        double scale = 1.0;
        switch (this.scalingMode) {
            case SCALING_FACTOR_SPECIFIED:
                scale = this.scaligFactorSpecified;
                break;
            case SCALING_FIT_TO_PAGES:
                // Takes the smaller of the horizontal and vertical ratios so the whole extent fits
                // the grid; e.g. a 1000x500 view on 500x700 pages in a 1x1 grid gives min(0.5,
                // 1.4) = 0.5.
                scale = Math.min((double) (pageW * this.scalingFitToPagesGridCols) / (double) boundsWidth,
                        (double) (pageH * this.scalingFitToPagesGridRows) / (double) boundsHeight);
                break;
            default:
                break;
        }

        // Rounded up so a partial last pixel still counts toward the page grid.
        int scaledWidth = (int) Math.ceil((double) boundsWidth * scale);
        int scaledHeight = (int) Math.ceil((double) boundsHeight * scale);

        int totalPagesY;
        int totalPagesX;
        if (this.scalingMode == SCALING_FIT_TO_PAGES) {
            totalPagesY = this.scalingFitToPagesGridRows;
            totalPagesX = this.scalingFitToPagesGridCols;
        } else {
            // Otherwise each axis needs the scaled extent divided by the page size, rounded up; a
            // view 1500 wide after scaling, on pages 500 wide, needs 3 columns.
            totalPagesY = (int) Math.ceil((double) scaledHeight / (double) pageH);
            totalPagesX = (int) Math.ceil((double) scaledWidth / (double) pageW);
        }

        this.lastValidPageIndex = totalPagesY * totalPagesX - 1;
        // Pages are numbered row by row: with 3 columns, index 4 is row 1, column 1.
        int pageRow = pageIndex / totalPagesX;
        int pageColumn = pageIndex % totalPagesX;
        int x = 0;
        int y = 0;
        if (this.horizontalAlignment == ALIGNMENT_CENTER) {
            // The alignment offset spreads the slack between the whole grid and the scaled view;
            // with 3 columns of 500 and a view 1400 wide, centring gives x = (1500 - 1400) / 2 =
            // 50.
            x = (totalPagesX * pageW - scaledWidth) / 2;
        } else if (this.horizontalAlignment == ALIGNMENT_RIGHT) {
            x = totalPagesX * pageW - scaledWidth;
        }

        if (this.verticalAlignment == ALIGNMENT_CENTER) {
            y = (totalPagesY * pageH - scaledHeight) / 2;
        } else if (this.verticalAlignment == ALIGNMENT_BOTTOM) {
            y = totalPagesY * pageH - scaledHeight;
        }

        g.clipRect(pageX, pageY, pageW, pageH);
        // Shifting back by one page width per column and one page height per row brings the
        // requested tile into the clipped area. The alignment offset is added in page units,
        // before scaling is applied.
        g.translate(pageX - pageW * pageColumn + x, pageY - pageH * pageRow + y);
        if (scale != 1.0) {
            ((Graphics2D) g).scale(scale, scale);
        }

        RepaintManager repManager = RepaintManager.currentManager(null);
        // If double buffering is already off, the view is painted directly and the setting is left
        // as it is.
        if (!repManager.isDoubleBufferingEnabled()) {
            this.view.paint((Graphics2D) g);
            g.setClip(oldClip);
            return PAGE_EXISTS;
        }

        // Double buffering is switched off while painting to the printer.
        repManager.setDoubleBufferingEnabled(false);
        try {
            this.view.paint((Graphics2D) g);
        } finally {
            // Restored in finally so a failing paint cannot leave Swing's double buffering turned
            // off.
            repManager.setDoubleBufferingEnabled(true);
        }
        g.setClip(oldClip);
        return PAGE_EXISTS;
    }

    /**
     * Drops the view before the superclass releases its own state; print cannot be used after
     * this.
     */
    public void dispose() {
        this.view = null;
        super.dispose();
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }

}
