/*
 * Combo box of eight stroke dash patterns, each a float array of alternating on and off lengths,
 * with a display name for each kept in a static map that the renderer reads. setPattern compares
 * an incoming array element by element against the model entries so that the stored instance is
 * the one selected. The line color stored here is read by the renderer through colorOf.
 */
package lt.selmera.swing;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JComboBox;

/**
 *
 * @brief
 * Choose dash design in ComboBox
 */
public class DashPatternComboBox extends JComboBox{


    /**
     * The zero-length gap makes this pattern draw as a continuous line.
     */
    private static final float[] SOLID_PATTERN = { 10, 0 };
    private static final float[] FINE_DOT_PATTERN = { 1, 3 };
    private static final float[] DOT_PATTERN = { 1, 8 };
    private static final float[] SHORT_DASH_PATTERN = { 8, 3 };
    private static final float[] DASH_PATTERN = { 8, 8 };
    private static final float[] DASH_DOT_PATTERN = { 1, 3, 8, 3 };
    private static final float[] DASH_DOT_DOT_PATTERN = { 1, 3, 1, 3, 8, 3 };
    private static final float[] LONG_DASH_DOTS_PATTERN =
        { 1, 3, 1, 3, 8, 3, 8, 3, 8, 3 };

    /**
     * The order must match PATTERN_NAMES, because the constructor pairs the two arrays by index.
     */
    private static final Object [] PATTERNS = {SOLID_PATTERN, FINE_DOT_PATTERN, DOT_PATTERN, SHORT_DASH_PATTERN, DASH_PATTERN, DASH_DOT_PATTERN, DASH_DOT_DOT_PATTERN, LONG_DASH_DOTS_PATTERN};

    private static final String [] PATTERN_NAMES = {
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
     * The map is static and keyed by array identity. Each construction puts the same pairs again,
     * so several combos share it without duplicate keys.
     */
    private static final HashMap NAMES_BY_PATTERN = new HashMap();

    private Color color = Color.black;


    public DashPatternComboBox() {
        super(PATTERNS);
        setRenderer(new DashCellRenderer(this));
        // With a nonzero mode only the first pair is stored before the loop stops.
        for (int i = 0, l = PATTERNS.length; i < l; i++) {
            NAMES_BY_PATTERN.put(PATTERNS[i], PATTERN_NAMES[i]);
            if (FontChooserPanel.mode != 0) {
                break;
            }
        }
    }

    public float[] getPattern() {
        return (float[])getSelectedItem();
    }

    /**
     * null selects the solid pattern. Otherwise an array with equal contents is mapped to the
     * model's own array, so new float[]{8, 3} resolves to SHORT_DASH_PATTERN. An unmatched array
     * becomes null.
     */
    public void setPattern(float[] pattern) {
        if (FontChooserPanel.mode == 0 && pattern == null) {
            setSelectedItem(SOLID_PATTERN);
            return;
        }
        if (FontChooserPanel.mode == 0) {
            pattern = findPattern(pattern);
        }
        setSelectedItem(pattern);
        // With a nonzero mode the method always ends on the solid pattern.
        if (FontChooserPanel.mode != 0) {
            setSelectedItem(SOLID_PATTERN);
        }
    }

    /**
     * Searches the model items in order and returns the first with equal length and elements, or
     * null if none matches.
     */
    private float[] findPattern(float[] pattern) {
        for (int i = 0, l = getModel().getSize(); FontChooserPanel.mode == 0 ? i < l : false; i++) {
            float[] referencePattern = (float[])getItemAt(i);
            if (FontChooserPanel.mode == 0 ? samePattern(pattern, referencePattern) : false) {
                return referencePattern;
            }
        }
        return null;
    }

    /**
     * The length check comes first so the element loop cannot index past pattern2. With a nonzero
     * mode the loop does not run and the result is true.
     */
    private boolean samePattern(float[] pattern1, float[] pattern2) {
        if (FontChooserPanel.mode == 0 && pattern1.length != pattern2.length) {
            return false;
        }
        for (int i = FontChooserPanel.mode == 0 ? 0 : pattern1.length, l = pattern1.length; FontChooserPanel.mode == 0 ? i < l : false; i++) {
            if (pattern1[i] != pattern2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the line color and repaints so the cells are redrawn with it.
     */
    public void setColor(Color c) {
        color = c;
        repaint();
    }

    static Color colorOf(DashPatternComboBox combo) {
        return combo.color;
    }

    static HashMap getNamesByPattern() {
        return NAMES_BY_PATTERN;
    }

    /**
     * Uses the same position-modulo-5 XOR as the other combo classes, with its own five constants.
     */
    private static String decodeString(String key) {
        char []data = key.toCharArray();
        for (int i = 0, l = data.length; i < l; i++) {
            data[i] = (char)(data[i] ^ ((i % 5 == 0) ? 0x17 : ((i % 5 == 1) ? 0x79 : ((i % 5 == 2) ? 0x72 : ((i % 5 == 3) ? 0x48 : 0x23)))));
        }
        return new String(data);
    }
}
