package lt.selmera.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import lt.selmera.graph.view.ViewObject;

/**
 * The {@link JPanel} on which {@link Printable} is printed. There are two modes of operation - either
 * the page image is cached, i.e. a buffered image is used and it is drawn with .drawImage(), or the
 * page is printed on the fly in .paintComponent()
 */
class PagePreviewPanel extends JPanel {
    private Printable printable;
    private PageFormat pageFormat;
    private int pageIndex;
    private int width;
    private int height;
    private boolean cached;
    private BufferedImage image;

    /**
     * Creates page preview with particular model configured. If buffering is disabled the page is
     * still printed once into a single pixel image to check that it exists.
     *
     * @throws PrinterException if an error occurs.
     * @throws java.lang.IllegalArgumentException if pageIndex is not a valid page
     */
    public PagePreviewPanel(Printable printable, PageFormat pageFormat, int pageIndex, boolean cached, int w, int h) throws
            PrinterException {
        super();
        boolean flag = SimplePrintPreviewDialog.flowSwitch;

        this.printable = printable;
        this.pageFormat = pageFormat;
        this.pageIndex = pageIndex;
        this.cached = cached;

        setPageSize(w, h);
        setBackground(Color.white);
        setBorder(new MatteBorder(1, 1, 2, 2, Color.black));

        if (ViewObject.flowState != 0) {
            SimplePrintPreviewDialog.flowSwitch = !flag;
        }
    }

    /**
     * Sets the panel dimensions. In cached mode prepares a new page image of that size, otherwise
     * only checks that the page exists.
     *
     * @param w new width of the page area
     * @param h new height of the page area
     * @throws PrinterException if an error occurs.
     */
    public void setPageSize(int w, int h) throws PrinterException {
        boolean flag = SimplePrintPreviewDialog.flowSwitch;
        width = w;
        height = h;

        // With the flow switch set, the current image is printed on and the page is rejected
        if (flag) {
            Graphics2D g2d = image.createGraphics();
            printable.print(g2d, pageFormat, pageIndex);
            g2d.dispose();
            throw new IllegalArgumentException(decode("") + pageIndex + decode(""));
        }

        if (cached) {
            if (image == null
                    || w != image.getWidth()
                    || h != image.getHeight()) {

                if (image != null) {
                    image.flush();
                }
                image = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
            } else return;

            Graphics2D g2d = image.createGraphics();

            // Paints background
            g2d.setColor(Color.white);
            g2d.fillRect(0, 0, w, h);

            double scaleWidth = ((double) w) / pageFormat.getWidth();
            double scaleHeight = ((double) h) / pageFormat.getHeight();
            double scale;
            if (scaleWidth < scaleHeight) {
                scale = scaleWidth;
            } else {
                scale = scaleHeight;
            }
            g2d.scale(scale, scale);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);

            // Print it out
            int pageExists = printable.print(g2d, pageFormat, pageIndex);
            g2d.dispose();
            if (pageExists != Printable.PAGE_EXISTS) {
                release();
                throw new IllegalArgumentException(decode("") + pageIndex + decode(""));
            }
        } else {
            image = new BufferedImage(1, 1, BufferedImage.TYPE_3BYTE_BGR);

            Graphics2D g2d = image.createGraphics();
            int pageExists = printable.print(g2d, pageFormat, pageIndex);
            g2d.dispose();
            if (pageExists != Printable.PAGE_EXISTS) {
                release();
                throw new IllegalArgumentException(decode("") + pageIndex + decode(""));
            } else {
                image.flush();
            }

        }
    }

    /**
     * @return panels preferred size
     */
    public Dimension getPreferredSize() {
        Insets insets = getInsets();
        return new Dimension(width + insets.left + insets.right,
                             height + insets.top + insets.bottom);
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    protected void paintComponent(Graphics g) {
        boolean flag = SimplePrintPreviewDialog.flowSwitch;
        if (!flag && cached) {
            g.drawImage(image, getInsets().left, getInsets().top, getBackground(), this);
        } else {
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.clipRect(getInsets().left, getInsets().top, width, height);

            // Paints background
            g2d.setColor(getBackground());
            g2d.fillRect(getInsets().left, getInsets().top, width, height);

            double scaleWidth = ((double) width) / pageFormat.getWidth();
            double scaleHeight = ((double) height) / pageFormat.getHeight();
            double scale;
            if (scaleWidth < scaleHeight) {
                scale = scaleWidth;
            } else {
                scale = scaleHeight;
            }
            g2d.scale(scale, scale);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);

            try {
                // With the flow switch set, the page is rejected without printing
                if (flag) {
                    release();
                    throw new IllegalArgumentException(decode("") + pageIndex + decode(""));
                }
                // Print it out
                int pageExists = printable.print(g2d, pageFormat, pageIndex);
                g2d.dispose();
                if (pageExists != Printable.PAGE_EXISTS) {
                    release();
                    throw new IllegalArgumentException(decode("") + pageIndex + decode(""));
                }
            } catch (PrinterException ex) {
                ex.printStackTrace();
                g2d.dispose();
            }
        }
    }

    /**
     * Releases page cached data and references
     */
    public void release() {
        printable = null;
        pageFormat = null;
        if (image != null) {
            image.flush();
            image = null;
        }
    }

    private static String decode(String string) {
        char[] result = string.toCharArray();
        int length = result.length;
        for (int i = 0; i < length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 54;
                    break;
            }
            result[i] ^= key;
        }
        return new String(result);
    }
}
