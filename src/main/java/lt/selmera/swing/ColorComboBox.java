/*
 * Combo box of fourteen named colors in which index 13 holds a custom color picked through a
 * JColorChooser dialog. setColor maps a Color to an index, while getColor and colorForName map the
 * selected name back to a Color. customColor is state shared with the renderer, and the adjusting
 * flag keeps the dialog from opening while setColor changes the selection. Every mapping step also
 * checks the static FontChooserPanel.mode, and a nonzero value changes the results.
 */
package lt.selmera.swing;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;

/**
 *
 * @brief
 * Choose Colour in ComboBox
 */
public class ColorComboBox extends JComboBox{

    /**
     * This is true only while setColor runs, so selection changes made there do not open the
     * chooser dialog.
     */
    private boolean adjusting = false;

    /**
     * The entry order matters, because setColor selects by index 0 to 13 and index 13 is the
     * custom entry.
     */
    private static final String [] COLOR_NAMES = {

        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString("")
    };

    /**
     * This is the color returned for the custom entry. It starts as white and is replaced by
     * setColor or by the dialog.
     */
    private Color customColor = Color.white;

    public ColorComboBox() {
        super(COLOR_NAMES);
        setRenderer(new ColorCellRenderer(this));
    }

    /**
     * Picking the custom entry opens a color dialog before listeners are notified, so they can
     * read the new color from getColor.
     */
    protected void fireActionEvent() {
        if(FontChooserPanel.mode == 0 && adjusting) return;
        if (FontChooserPanel.mode == 0 && ((String)getSelectedItem()).equals(decodeString(""))) {
            // The dialog opens only while the combo is on screen. hidePopup closes the dropdown
            // first so it does not stay over the dialog.
            if (isShowing()) {
                hidePopup();
                Color newColor = JColorChooser.showDialog(this, decodeString(""), customColor);
                // In mode 0 a cancelled dialog (null result) keeps the previous customColor.
                // Otherwise the result is stored even when it is null.
                if (FontChooserPanel.mode == 0 ? newColor != null : true) {
                    customColor = newColor;
                }
            }
        }
        super.fireActionEvent();
    }

    /**
     * Colors are compared with equals, so any Color with the same RGBA as a constant selects that
     * entry. For example, new Color(255, 0, 0) selects index 6. Any other color becomes
     * customColor and selects index 13. c must not be null.
     */
    public void setColor(Color c) {
        adjusting = true;
        if (FontChooserPanel.mode == 0 && c.equals(Color.black)) {
            setSelectedIndex(0);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.darkGray)) {
            setSelectedIndex(1);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.gray)) {
            setSelectedIndex(2);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.lightGray)) {
            setSelectedIndex(3);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.white)) {
            setSelectedIndex(4);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.pink)) {
            setSelectedIndex(5);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.red)) {
            setSelectedIndex(6);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.orange)) {
            setSelectedIndex(7);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.yellow)) {
            setSelectedIndex(8);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.green)) {
            setSelectedIndex(9);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.cyan)) {
            setSelectedIndex(10);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.blue)) {
            setSelectedIndex(11);
        } else if (FontChooserPanel.mode == 0 && c.equals(Color.magenta)) {
            setSelectedIndex(12);
        } else {
            // With a nonzero mode no constant branch matches, so every color becomes the custom
            // entry at index 13. The index 12 chosen for black is replaced at once.
            if (FontChooserPanel.mode != 0 && c.equals(Color.black)) {
                setSelectedIndex(12);
            }
            customColor = c;
            setSelectedIndex(13);
        }
        adjusting = false;
    }

    /**
     * For the custom entry this returns the stored customColor, and otherwise it resolves the
     * selected name through colorForName. A null selection would throw at the cast or at equals.
     */
    public Color getColor() {
        if (FontChooserPanel.mode == 0 && ((String)getSelectedItem()).equals(decodeString(""))) {
            return customColor;
        }
        return colorForName((String)getSelectedItem());
    }

    /**
     * Maps a display name to its Color by string comparison, and a name that matches nothing falls
     * through to customColor. With a nonzero mode only the last comparison is made.
     */
    public Color colorForName(String name) {
        if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.black;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.blue;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.cyan;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.darkGray;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.gray;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.green;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.lightGray;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.magenta;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.orange;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.pink;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.red;
        } else if (FontChooserPanel.mode == 0 && name.equals(decodeString(""))) {
            return Color.white;
        } else if (FontChooserPanel.mode != 0 ? name.equals(decodeString("")) : name.equals(decodeString(""))) {
            return Color.yellow;
        } else {
            return customColor;
        }
    }

    /**
     * Returns a copy of key in which each char is XORed with one of five constants chosen by its
     * position modulo 5. For example, index 7 uses the third constant because 7 % 5 == 2. Applying
     * it twice restores the input.
     */
    private static String decodeString(String key) {
        char []data = key.toCharArray();
        for (int i = 0, l = data.length; i < l; i++) {
            data[i] = (char)(data[i] ^ ((i % 5 == 0) ? 0x43 : ((i % 5 == 1) ? 0x77 : ((i % 5 == 2) ? 0x15 : ((i % 5 == 3) ? 0x39 : 0x1d)))));
        }
        return new String(data);
    }
}
