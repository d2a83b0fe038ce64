/*
 * Body block that shows a string through TextPainter with its own font, colour, insets and
 * alignment, scaling the font and insets by the inherited zoom percentage. getPreferredSize
 * measures the text with the zoomed font and adds the zoomed insets. setBounds subtracts the same
 * insets from the rectangle it receives and keeps the result, and paint draws the text into that
 * kept rectangle. Because bounds starts out null, setBounds has to run before paint. Empty text is
 * not measured and counts as 0 by 0 plus insets.
 */
package lt.selmera.graph.view.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import lt.selmera.graph.view.ViewObject;
import lt.selmera.util.TextPainter;

public class TextBlock extends AbstractBodyBlock {
    /**
     * One font object shared by every block until setFont replaces it.
     */
    private static Font defaultFont = new Font(decodeString(""), Font.BOLD, 12);
    /**
     * One Insets object shared by every block that has not called setInsets, so changing its
     * fields would affect all of them.
     */
    private static Insets defaultInsets = new Insets(5, 5, 5, 5);
    /**
     * TOP and LEFT share 2, and RIGHT and BOTTOM share 3, so one value names the near or far edge
     * on either axis; TextBlockWithIcon reads 1, 2 and 3 the same way for icon alignment.
     */
    public static final int CENTER = 1;
    public static final int TOP = 2;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 3;
    private TextPainter layout;
    protected Font font;
    protected Color color;
    protected Insets insets;
    protected Rectangle bounds;
    /**
     * Fixed in the constructor and used to skip measuring empty text.
     */
    protected boolean textEmpty;

    public TextBlock(String text) {
        this.font = defaultFont;
        this.color = Color.black;
        this.insets = defaultInsets;
        int length = text.length();
        if (!ZoomingUtilities.skipChecks) {
            // With skipChecks off, length becomes 1 for empty text and 0 otherwise, and the
            // low-bit test below turns that into textEmpty: "" gives true and "abc" gives false.
            length = length == 0 ? 1 : 0;
        }

        this.textEmpty = (length & 1) != 0;
        this.layout = new TextPainter(text);
        this.setMargin(30);
    }

    public void setMargin(int margin) {
        this.layout.setMargin(margin);
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public void setHorizontalAlignment(int align) {
        this.layout.setHorizontalAlign(align);
    }

    public void setVerticalAlignment(int align) {
        this.layout.setVerticalAlign(align);
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Dimension getPreferredSize(Graphics2D g) {
        boolean skip = ZoomingUtilities.skipChecks;
        TextBlock block = this;
        Dimension size;
        measured: {
            empty: {
                if (!skip) {
                    // Empty text jumps straight to the 0 by 0 size, so only the insets count.
                    if (block.textEmpty) {
                        break empty;
                    }

                    // The zoomed font is left set on g after this call.
                    g.setFont(ZoomingUtilities.zoom(this.font, this.zoomFactor));
                    block = this;
                }

                size = block.layout.getPreferredSize(g);
                if (!skip) {
                    break measured;
                }
            }

            size = new Dimension(0, 0);
        }

        // Zoomed insets are added on each axis; 100 by 20 text with four insets that zoom to 5
        // gives 110 by 30.
        return new Dimension(size.width + ZoomingUtilities.zoom(this.insets.left, this.zoomFactor) + ZoomingUtilities.zoom(this.insets.right, this.zoomFactor), size.height + ZoomingUtilities.zoom(this.insets.top, this.zoomFactor) + ZoomingUtilities.zoom(this.insets.bottom, this.zoomFactor));
    }

    public void setBounds(Rectangle bounds2D) {
        boolean skip = ZoomingUtilities.skipChecks;
        // This is the inverse of getPreferredSize: a (0, 0, 110, 30) rectangle with insets zooming
        // to 5 becomes (5, 5, 100, 20).
        int x = bounds2D.x + ZoomingUtilities.zoom(this.insets.left, this.zoomFactor);
        int y = bounds2D.y + ZoomingUtilities.zoom(this.insets.top, this.zoomFactor);
        int width = bounds2D.width - ZoomingUtilities.zoom(this.insets.right, this.zoomFactor) - ZoomingUtilities.zoom(this.insets.left, this.zoomFactor);
        int height = bounds2D.height - ZoomingUtilities.zoom(this.insets.bottom, this.zoomFactor) - ZoomingUtilities.zoom(this.insets.top, this.zoomFactor);
        Rectangle current = this.bounds;
        if (!skip) {
            // The first call creates the rectangle and later calls update it in place, so paint
            // sees one persistent object, which TextBlockWithIcon adjusts temporarily while
            // painting.
            if (current == null) {
                this.bounds = new Rectangle(x, y, width, height);
                if (skip) {
                    current = this.bounds;
                    current.setBounds(x, y, width, height);
                }
            } else {
                current = this.bounds;
                current.setBounds(x, y, width, height);
            }
        } else {
            current.setBounds(x, y, width, height);
        }

        if (ViewObject.counter != 0) {
            ZoomingUtilities.skipChecks = !skip;
        }

    }

    public void paint(Graphics2D g) {
        // g keeps this font and colour afterwards; bounds must already have been set by setBounds.
        g.setFont(ZoomingUtilities.zoom(this.font, this.zoomFactor));
        g.setColor(this.color);
        this.layout.draw(g, this.bounds);
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String encoded) {
        // Five-key XOR cycle over char positions; the length is unchanged.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            char current = chars[index];
            char key;
            switch (index % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 104;
            }

            chars[index] = (char) (current ^ key);
            ++index;
        }

        return new String(chars);
    }
}
