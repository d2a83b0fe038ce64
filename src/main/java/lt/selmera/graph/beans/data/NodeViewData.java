/*
 * Abstract base for a node's look: position (default 100,100), background, foreground and a body
 * block, which defaults to a TextBlockData. Accessors hand out and store the mutable Point and
 * other objects by reference, so callers sharing them see each other's changes. cloneBody is the
 * shared helper that node and pin clone methods use to copy a body block according to its concrete
 * class.
 */
package lt.selmera.graph.beans.data;

import java.awt.Color;
import java.awt.Point;

abstract public class NodeViewData extends DataObject {
    protected Point position = new Point(100, 100);
    protected Color background = new Color(250, 250, 200);
    protected Color foreground = Color.black;
    protected BodyBlockData bodyBlockData = new TextBlockData();

    public Point getPosition() {
        return position;
    }


    public void setPosition(Point aPosition) {
        position = aPosition;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color aBackground) {
        background = aBackground;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color aForeground) {
        foreground = aForeground;
    }

    public BodyBlockData getBodyBlockData() {
        return bodyBlockData;
    }

    public void setBodyBlockData(BodyBlockData aBodyBlockData) {
        bodyBlockData = aBodyBlockData;
    }

    /**
     * Tests TextBlockWithIconData before TextBlockData because the first extends the second. In
     * the other order an icon block would be copied as a plain text block, losing its icon fields.
     * With mode 0 the clone of the matching class is returned; null or any other BodyBlockData
     * subclass reaches the exception.
     */
    public static BodyBlockData cloneBody(BodyBlockData aBody) {
        int currentMode = mode;
        boolean isWithIcon = aBody instanceof TextBlockWithIconData;
        boolean matches = isWithIcon;
        if (currentMode == 0) {
            if (isWithIcon) {
                BodyBlockData aBody2 = aBody;
                aBody2 = (TextBlockWithIconData) ((TextBlockWithIconData) aBody2).clone();
                if (currentMode == 0)
                    return aBody2;
            }
            // Reached with mode 0 only when the block is not an icon block, so a
            // TextBlockWithIconData never falls through to the plain copy.
            matches = aBody instanceof TextBlockData;
        }
        if (matches) {
            aBody = (TextBlockData) ((TextBlockData) aBody).clone();
            if (currentMode == 0)
                return aBody;
        }
        throw new IllegalArgumentException(decodeString(""));
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String source) {
        // Same bound-check and transform loop as the other decoders here, but with its own
        // five-entry key. Index 7 uses the key at position 2, since 7 % 5 is 2.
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
                        tempMask = ';';
                        break;
                    case 1:
                        tempMask = ')';
                        break;
                    case 2:
                        tempMask = 'G';
                        break;
                    case 3:
                        tempMask = '<';
                        break;
                    default:
                        tempMask = ',';
                }
                result[c] = ((char) (savedBit ^ tempMask));
                c++;
                atCheck = length != 0;
            }
        }
    }
}
