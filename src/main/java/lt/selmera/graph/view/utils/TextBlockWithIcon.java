/*
 * Adds an optional icon beside a TextBlock's text, on the west, north, east or south side with a
 * gap between them, and aligns the icon to the near edge, centre or far edge along the other axis.
 * getPreferredSize grows the text's preferred size by the zoomed icon and gap. paint temporarily
 * narrows the kept bounds to make room for the icon, lets TextBlock paint the text there and
 * restores the bounds. It then works out the icon's corner and paints the icon scaled by the zoom
 * percentage. With a null icon, both methods defer entirely to TextBlock.
 */
package lt.selmera.graph.view.utils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

public class TextBlockWithIcon extends TextBlock {
    /**
     * A separate Insets object so this class's default can differ from TextBlock's; it replaces
     * the inherited insets in the constructor.
     */
    private static Insets defaultIconInsets = new Insets(5, 5, 5, 5);
    /**
     * The side of the text the icon takes; paint and getPreferredSize both switch on these four
     * values.
     */
    public static final int WEST = 0;
    public static final int NORTH = 1;
    public static final int EAST = 2;
    public static final int SOUTH = 3;
    /**
     * May be null, in which case the block behaves as a plain TextBlock.
     */
    protected Icon icon;
    protected int iconDirection = WEST;
    /**
     * 2 puts the icon at the near edge, which is the top for WEST and EAST and the left for NORTH
     * and SOUTH. 1 centres it and 3 puts it at the far edge; any other value acts like 2.
     */
    protected int iconAlignment = 2;
    /**
     * Unzoomed space between icon and text, zoomed wherever it is used.
     */
    protected int gap = 5;

    public TextBlockWithIcon(Icon icon, String text) {
        super(text);
        this.icon = icon;
        // Overrides the insets that TextBlock's constructor has just set.
        this.insets = defaultIconInsets;
    }

    /**
     * There is no range check. getPreferredSize treats any value other than WEST or EAST like
     * NORTH or SOUTH, while paint draws only the icon, at the origin, for values outside 0 to 3.
     */
    public void setIconDirection(int direction) {
        this.iconDirection = direction;
    }

    public int getIconDirection() {
        return this.iconDirection;
    }

    public void setIconAlignment(int align) {
        this.iconAlignment = align;
    }

    public int getIconAlignment() {
        return this.iconAlignment;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public int getGap() {
        return this.gap;
    }

    public Dimension getPreferredSize(Graphics2D g) {
        boolean skip = ZoomingUtilities.skipChecks;
        TextBlockWithIcon block = this;
        if (!skip) {
            // With no icon, the text's own size is the answer.
            if (block.icon == null) {
                return super.getPreferredSize(g);
            }

            block = this;
        }

        // textSize already includes the text insets; the icon size is zoomed to match it.
        Dimension textSize = super.getPreferredSize(g);
        int width = textSize.width;
        int height = textSize.height;
        int iconWidth = ZoomingUtilities.zoom(this.icon.getIconWidth(), this.zoomFactor);
        int iconHeight = ZoomingUtilities.zoom(this.icon.getIconHeight(), this.zoomFactor);
        int direction = this.iconDirection;
        horizontal: {
            if (!skip) {
                // WEST and EAST place icon and text side by side: the width adds gap and icon, and
                // the height is the larger of the text height and the icon plus the top and bottom
                // insets.
                if (direction == WEST) {
                    break horizontal;
                }

                direction = this.iconDirection;
            }

            if (direction != EAST) {
                // NORTH, SOUTH and any other value stack icon and text vertically. The width is
                // the larger of the text width and the icon plus the left and right insets, and
                // the height adds gap and icon. At a zoom that keeps sizes, 110 by 30 text with a
                // 16 by 16 icon, gap 5 and insets 5 gives max(110, 26) = 110 by 30 + 5 + 16 = 51.
                return new Dimension(Math.max(width,
                        iconWidth + ZoomingUtilities.zoom(this.insets.left, this.zoomFactor)
                        + ZoomingUtilities.zoom(this.insets.right, this.zoomFactor)),
                        height + ZoomingUtilities.zoom(this.gap, this.zoomFactor) + iconHeight);
            }
        }

        // The same example placed west or east gives 110 + 5 + 16 = 131 wide and max(30, 16 + 10)
        // = 30 high.
        return new Dimension(width + ZoomingUtilities.zoom(this.gap, this.zoomFactor) + iconWidth,
                Math.max(height,
                iconHeight + ZoomingUtilities.zoom(this.insets.top, this.zoomFactor) + ZoomingUtilities.zoom(this.insets.bottom, this.zoomFactor)));
    }

    public void paint(Graphics2D g) {
        boolean skip = ZoomingUtilities.skipChecks;
        Icon current = this.icon;
        if (!skip) {
            // With no icon, TextBlock paints the text into the full bounds and nothing else
            // happens.
            if (current == null) {
                super.paint(g);
                if (!skip) {
                    return;
                }
            }

            current = this.icon;
        }

        // Icon size at the current zoom, used for all the layout arithmetic below.
        int iconWidth = ZoomingUtilities.zoom(current.getIconWidth(), this.zoomFactor);
        int iconHeight = ZoomingUtilities.zoom(this.icon.getIconHeight(), this.zoomFactor);
        int iconY = 0;
        int iconX = 0;
        int value = this.iconDirection;
        placed: {
            south: {
                north: {
                    east: {
                        if (!skip) {
                            switch (value) {
                                case WEST:
                                    // The text area loses the icon width plus the gap on its left:
                                    // with inner bounds (5, 5, 121, 20), a 16-wide icon and gap 5,
                                    // the text paints in (26, 5, 100, 20).
                                    this.bounds.x += iconWidth + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
                                    this.bounds.width -= iconWidth + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
                                    super.paint(g);
                                    // Undoing the shift restores the rectangle setBounds produced;
                                    // without it each repaint would push the text further right.
                                    this.bounds.x -= iconWidth + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
                                    this.bounds.width += iconWidth + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
                                    // Vertical placement starts at the top edge, and the alignment
                                    // switch below adds an offset.
                                    iconY = this.bounds.y;
                                    value = this.iconAlignment;
                                    break;
                                case NORTH:
                                    break north;
                                case EAST:
                                    break east;
                                case SOUTH:
                                    break south;
                                default:
                                    break placed;
                            }
                        }

                        // West: icon to the left, aligned vertically
                        if (!skip) {
                            aligned: {
                                farEdge: {
                                    // Case 1 goes on to the centring step, 3 jumps to the far-edge
                                    // step, and 2 or any other value keeps the top edge.
                                    switch (value) {
                                        case 1:
                                            break;
                                        case 2:
                                            iconY += 0;
                                            if (skip) {
                                                break;
                                            }
                                            break aligned;
                                        case 3:
                                            break farEdge;
                                        default:
                                            break aligned;
                                    }

                                    // Centring halves each height separately with integer
                                    // division: height 20 and icon 16 give 10 - 8 = 2, so the icon
                                    // top is 7 in the example.
                                    iconY += this.bounds.height / 2 - iconHeight / 2;
                                    if (!skip) {
                                        break aligned;
                                    }
                                }

                                // Bottom alignment moves the icon down by 20 - 16 = 4, putting its
                                // top at 9.
                                iconY += this.bounds.height - iconHeight;
                            }

                            // A west icon sits on the left edge of the inner bounds, x = 5 in the
                            // example.
                            value = this.bounds.x;
                        }

                        iconX = value;
                        if (!skip) {
                            break placed;
                        }
                    }

                    // East: icon to the right, aligned vertically
                    this.bounds.width -= iconWidth + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
                    // The text loses the icon width plus the gap on its right only, so x is
                    // unchanged and the width is restored after painting.
                    super.paint(g);
                    this.bounds.width += iconWidth + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
                    iconY = this.bounds.y;
                    // Vertical alignment follows the same rules as WEST.
                    int alignment = this.iconAlignment;
                    if (!skip) {
                        aligned: {
                            farEdge: {
                                switch (alignment) {
                                    case 1:
                                        break;
                                    case 2:
                                        iconY += 0;
                                        if (skip) {
                                            break;
                                        }
                                        break aligned;
                                    case 3:
                                        break farEdge;
                                    default:
                                        break aligned;
                                }

                                iconY += this.bounds.height / 2 - iconHeight / 2;
                                if (!skip) {
                                    break aligned;
                                }
                            }

                            iconY += this.bounds.height - iconHeight;
                        }

                        // Right-aligned inside the inner bounds: 5 + 121 - 16 = 110 in the
                        // example.
                        alignment = this.bounds.x + this.bounds.width - iconWidth;
                    }

                    iconX = alignment;
                    if (!skip) {
                        break placed;
                    }
                }

                // North: icon above, aligned horizontally
                this.bounds.y += iconHeight + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
                // The text moves down by the icon height plus the gap and loses that much height.
                // For inner bounds (5, 5, 100, 41) it paints in (5, 26, 100, 20); both values are
                // restored afterwards.
                this.bounds.height -= iconHeight + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
                super.paint(g);
                this.bounds.y -= iconHeight + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
                this.bounds.height += iconHeight + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
                // Horizontal placement starts at the left edge; 1 centres the icon, 3 moves it to
                // the right edge, and any other value keeps it left.
                iconX = this.bounds.x;
                int alignment = this.iconAlignment;
                if (!skip) {
                    aligned: {
                        farEdge: {
                            switch (alignment) {
                                case 1:
                                    break;
                                case 2:
                                    iconX += 0;
                                    if (skip) {
                                        break;
                                    }
                                    break aligned;
                                case 3:
                                    break farEdge;
                                default:
                                    break aligned;
                            }

                            // Integer halves: width 100 and icon 16 give 50 - 8 = 42, so x = 47
                            // when bounds.x is 5.
                            iconX += this.bounds.width / 2 - iconWidth / 2;
                            if (!skip) {
                                break aligned;
                            }
                        }

                        iconX += this.bounds.width - iconWidth;
                    }

                    // A north icon sits at the top edge of the inner bounds.
                    alignment = this.bounds.y;
                }

                iconY = alignment;
                if (!skip) {
                    break placed;
                }
            }

            // South: icon below, aligned horizontally
            this.bounds.height -= iconHeight + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
            // Only the height shrinks, which keeps the text at the top and leaves the bottom strip
            // for the icon.
            super.paint(g);
            this.bounds.height += iconHeight + ZoomingUtilities.zoom(this.gap, this.zoomFactor);
            // Horizontal alignment follows the same rules as NORTH.
            iconX = this.bounds.x;
            int alignment = this.iconAlignment;
            if (!skip) {
                aligned: {
                    farEdge: {
                        switch (alignment) {
                            case 1:
                                break;
                            case 2:
                                iconX += 0;
                                if (skip) {
                                    break;
                                }
                                break aligned;
                            case 3:
                                break farEdge;
                            default:
                                break aligned;
                        }

                        iconX += this.bounds.width / 2 - iconWidth / 2;
                        if (!skip) {
                            break aligned;
                        }
                    }

                    iconX += this.bounds.width - iconWidth;
                }

                // The icon's bottom meets the bottom of the inner bounds.
                alignment = this.bounds.y + this.bounds.height - iconHeight;
            }

            iconY = alignment;
        }

        // The transform is saved and put back so the caller's Graphics2D is not left translated or
        // scaled.
        AffineTransform saved = g.getTransform();
        g.translate(iconX, iconY);
        // Scaling by zoomFactor / 100 draws the icon at the zoom, for example 1.5 at a zoom of
        // 150.
        g.scale(this.zoomFactor / 100.0D, this.zoomFactor / 100.0D);
        // A null component is passed, so the icon paints at the translated origin with no
        // component to refer to.
        this.icon.paintIcon(null, g, 0, 0);
        g.setTransform(saved);
    }
}
