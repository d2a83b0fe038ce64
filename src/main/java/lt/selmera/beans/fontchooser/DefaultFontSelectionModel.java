/*
 * Font selection model built on Swing's DefaultColorSelectionModel: colour storage, change
 * listeners and fireStateChanged come from the parent. This class adds a selected font, and a
 * change to it notifies those same listeners.
 */
package lt.selmera.beans.fontchooser;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

import javax.swing.colorchooser.DefaultColorSelectionModel;

public class DefaultFontSelectionModel extends DefaultColorSelectionModel implements FontSelectionModel, Serializable {
    private Font selectedFont;

    public DefaultFontSelectionModel() {
        super();
        // Plain style at size 10, with the family name taken from the decoder.
        selectedFont = new Font(decodeString(""), Font.PLAIN, 10);
    }

    public DefaultFontSelectionModel(Font font, Color color) {
        super(color);
        // Stored as given, with no null check.
        selectedFont = font;
    }

    public void setSelectedFont(Font font) {
        // Null is ignored and an equal font fires nothing, so listeners hear only real changes.
        if (font != null) {
            if (!selectedFont.equals(font)) {
                selectedFont = font;
                fireStateChanged();
            }
        }
    }

    public Font getSelectedFont() {
        return selectedFont;
    }

    // XORs each character with a repeating five-value key
    private static String decodeString(String string) {
        // Same five-value XOR scheme as the other decoders, with this class's own key.
        char [] chars = string.toCharArray();
        int idx = 0x0;
        while (idx < chars.length) {
            switch (idx % 0x5) {
            case 0x0:
                chars[idx] = (char) (chars[idx] ^ 0x7b); break;
            case 0x1:
                chars[idx] = (char) (chars[idx] ^ 0x77); break;
            case 0x2:
                chars[idx] = (char) (chars[idx] ^ 0x7a); break;
            case 0x3:
                chars[idx] = (char) (chars[idx] ^ 0x5a); break;
            default:
                chars[idx] = (char) (chars[idx] ^ 0x61); break;
            }
            idx++;
        }
        return new String(chars);
    }
}
