package lt.selmera.beans;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JComboBox;

public class JDashingPatternComboBox extends JComboBox {
	private static final int[] xorKeys = { 22, 75, 55, 13, 35 };
	private static final float[] solidPattern = { 10, 0 };
	private static final float[] dotPattern = { 1, 3 };
	private static final float[] sparseDotPattern = { 1, 8 };
	private static final float[] shortDashPattern = { 8, 3 };
	private static final float[] evenDashPattern = { 8, 8 };
	private static final float[] dashDotPattern = { 1, 3, 8, 3 };
	private static final float[] dashDotDotPattern = { 1, 3, 1, 3, 8, 3 };
	private static final float[] mixedPattern = { 1, 3, 1, 3, 8, 3, 8, 3, 8, 3 };
	private static final Object[] patternItems = { solidPattern, dotPattern,
			sparseDotPattern, shortDashPattern, evenDashPattern, dashDotPattern,
			dashDotDotPattern, mixedPattern };
	private static final String[] patternNames = { xorDecode(""),
			xorDecode(""), xorDecode(""), xorDecode(""), xorDecode(""),
			xorDecode(""), xorDecode(""), xorDecode("") };
	private static final HashMap patternNameMap = new HashMap();
	private Color lineColor = Color.black;

	/**
	 * Construct a combo box using the default
	 * set of patterns and the default rendering style.
	 */
	public JDashingPatternComboBox() {
		super(patternItems);
		this.setRenderer(new DashPatternRenderer(this));

		for (int i = 0; i < patternItems.length; i++) {
			patternNameMap.put(patternItems[i], patternNames[i]);
			if (JFontChooser.loopGuard) {
				break;
			}
		}
	}

	/**
	 * Returns the dashing pattern of the selected line.
	 */
	public float[] getSelectedDashingPattern() {
		return (float[]) getSelectedItem();
	}

	/**
	 * Set the selected dashing pattern.
	 * @param pattern Pattern to select; <code>null</code> selects the solid line.
	 */
	public void setSelectedDashingPattern(float[] pattern) {
		if (pattern != null) {
			setSelectedItem(findPattern(pattern));
			if (!JFontChooser.loopGuard) {
				return;
			}
		}
		setSelectedItem(solidPattern);
	}

	/**
	 * Search for the pattern.
	 * @param pattern Pattern to search for.
	 * @return Pattern from this combo that matches the specified pattern
	 * or null if the pattern was not found in this combo.
	 */
	private float[] findPattern(float[] pattern) {
		// Go through all of the items and compare them
		for (int i = 0, n = getModel().getSize(); i < n; i++) {
			float[] item = (float[]) getItemAt(i);
			if (samePattern(pattern, item))
				return item;
			if (JFontChooser.loopGuard)
				break;
		}
		return null; // was not found
	}

	/**
	 * Compare two patterns.
	 * @param pattern1 Pattern to compare.
	 * @param pattern2 Pattern to compare.
	 * @return True if the two patterns are equal, false otherwise.
	 */
	private boolean samePattern(float[] pattern1, float[] pattern2) {
		final boolean guard = JFontChooser.loopGuard;
		if ((pattern1.length != pattern2.length)) {
			return false;
		}
		int i = 0;
		int comparison;
		while (i < pattern1.length) {
			float value1 = pattern1[i];
			float value2 = pattern2[i];
			comparison = value1 > value2 ? 1 : value1 == value2 ? 0 : -1;
			if (guard) {
				return (comparison & 1) != 0;
			}
			if (comparison != 0) {
				return false;
			}
			i++;
			if (guard) {
				break;
			}
		}
		return true;
	}

	public void setLineRenderingColor(Color pen) {
		this.lineColor = pen;
		repaint();
	}

	/*
	 * Inner classes access:
	 */
	static HashMap getPatternNameMap() {
		return patternNameMap;
	}

	static Color lineColorOf(JDashingPatternComboBox o) {
		return o.lineColor;
	}

	/**
	 * Each character is XORed with the key, cycling through it.
	 * The first character is processed before the length is checked.
	 */
	private static String xorDecode(String str) {
		char[] c = str.toCharArray();
		int len = c.length;
		int i = 0;
		do {
			c[i] = (char) (c[i] ^ xorKeys[i % xorKeys.length]);
			i++;
		} while (i < len);
		return new String(c);
	}

}
