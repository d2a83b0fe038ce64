/*
 * Text block with an icon: a resource string, the side of the text the icon sits on, its alignment
 * along that side and a gap in pixels, 5 by default. Text, font, colour, insets and alignments
 * come from TextBlockData. clone copies both inherited and icon fields into a new instance. When
 * the shared DataObject.mode is not 0, clone also increments the static ViewObject.counter, which
 * RectangularNodeData.clone reads. decodeString applies a five-character repeating XOR key to
 * strings used as defaults.
 */
package lt.selmera.graph.beans.data;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import lt.selmera.graph.view.ViewObject;

public class TextBlockWithIconData extends TextBlockData implements Cloneable {
    /**
     * Codes 0 to 3 select west, north, east or south. setIconDirection stores any int without
     * checking it.
     */
    public final static int ICON_DIRECTION_WEST = 0;
    public final static int ICON_DIRECTION_NORTH = 1;
    public final static int ICON_DIRECTION_EAST = 2;
    public final static int ICON_DIRECTION_SOUTH = 3;

    /**
     * Uses the same 1, 2, 3 numbering as the TextBlockData alignment constants, with center as 1.
     */
    public final static int ICON_ALIGNMENT_CENTER = 1;
    public final static int ICON_ALIGNMENT_TOP_OR_LEFT = 2;
    public final static int ICON_ALIGNMENT_BOTTOM_OR_RIGHT = 3;

    private String iconResource = new String(decodeString(""));
    private int iconDirection = ICON_DIRECTION_WEST;
    private int iconAlignment = ICON_ALIGNMENT_CENTER;
    private int gap = 5;

    public void setIconResource(String aValue) {
        iconResource = aValue;
    }

    public String getIconResource() {
        return iconResource;
    }


    public void setIconDirection(int dir) {
        iconDirection = dir;
    }

    public int getIconDirection() {
        return iconDirection;
    }

    public void setIconAlignment(int align) {
        iconAlignment = align;
    }

    public int getIconAlignment() {
        return iconAlignment;
    }

    public void setGap(int value) {
        gap = value;
    }

    public int getGap() {
        return gap;
    }

    /**
     * Copies by hand because TextBlockData.clone builds a plain TextBlockData, which has no icon
     * fields. The font is rebuilt from family, style and size only, so any other font attributes
     * are dropped. The insets use their own clone.
     */
    public Object clone() {
        int i = mode;
        TextBlockWithIconData textBlockData = new TextBlockWithIconData();
        textBlockData.setText(new String(getText()));
        textBlockData.setFont(new Font(getFont().getFamily(), getFont().getStyle(), getFont().getSize()));
        textBlockData.setColor(new Color(getColor().getRGB()));
        textBlockData.setInsets((Insets) getInsets().clone());
        textBlockData.setHorizontalAlignment(getHorizontalAlignment());
        textBlockData.setVerticalAlignment(getVerticalAlignment());
        textBlockData.setIconResource(new String(getIconResource()));
        textBlockData.setIconDirection(getIconDirection());
        textBlockData.setIconAlignment(getIconAlignment());
        textBlockData.setGap(getGap());
        // Counts copies made while mode is not 0. RectangularNodeData.clone checks this counter to
        // decide whether to change mode.
        if (i != 0)
            ViewObject.counter++;
        return textBlockData;
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String source) {
        // Same loop as the other decoders in this package, but with its own key. An empty input
        // returns at once; a single-char input is transformed before its first bound check.
        char[] result = source.toCharArray();
        int length = result.length;
        int c = 0;
        boolean atCheck = length != 1;
        while (true) {
            if (atCheck) {
                if (c >= length)
                    return new String(result);
                atCheck = false;
            } else {
                char savedBit = result[c];
                char tempMask;
                switch (c % 5) {
                    case 0:
                        tempMask = 'T';
                        break;
                    case 1:
                        tempMask = 'e';
                        break;
                    case 2:
                        tempMask = '`';
                        break;
                    case 3:
                        tempMask = '\n';
                        break;
                    default:
                        tempMask = ':';
                }
                result[c] = ((char) (savedBit ^ tempMask));
                c++;
                atCheck = length != 0;
            }
        }
    }


}
