/*
 * Base BodyBlock with empty setParent, paint and dispose bodies that stores the zoom percentage.
 * Subclasses supply setBounds and getPreferredSize and read zoomFactor when they scale.
 */
package lt.selmera.graph.view.utils;

import java.awt.Graphics2D;

import lt.selmera.graph.view.ViewObject;

public abstract class AbstractBodyBlock implements BodyBlock {
    /**
     * Percent scale where 100 means actual size; TextBlockWithIcon divides it by 100 for
     * Graphics2D.scale.
     */
    protected int zoomFactor = 100;

    public void setParent(ViewObject parent) {
    }

    public void paint(Graphics2D g) {
    }

    public void dispose() {
    }

    public void zoom(int newZoom) {
        // Values below 1 throw and leave the old zoom in place; no upper limit is enforced.
        if (newZoom < 1) {
            throw new IllegalArgumentException(decodeString(""));
        }

        this.zoomFactor = newZoom;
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
                    key = 4;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 27;
            }

            chars[index] = (char) (current ^ key);
            ++index;
        }

        return new String(chars);
    }
}
