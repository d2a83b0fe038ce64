/*
 * Turns configuration strings into AWT colors, numbers, booleans, alignment codes and comma-split
 * pairs, falling back to a random color or zero where input doesn't parse. Several methods compare
 * lowercased input against keywords built at call time by unmask, which XORs each character with
 * one of five keys chosen by position mod 5.
 */
package lt.selmera.util;

import java.awt.Color;
import java.util.StringTokenizer;

public class Conversions {

  /**
   * Tries the random-color keyword, then a public static Color field with exactly this name
   * (case-sensitive, e.g. red or RED), then a #rrggbb code; anything else gets a random color.
   */
  public static Color parseColor(String colorName) {
    if (colorName == null) {
      colorName = unmask("");
    }
    String lowerName = colorName.toLowerCase();
    if (lowerName.equals(unmask(""))) {
      int red = (int) (255 * Math.random());
      int green = (int) (255 * Math.random());
      int blue = (int) (255 * Math.random());
      return new Color(red, green, blue);
    }

    try {
      return (Color) (Color.class.getField(colorName).get(null));
    } catch (Exception e) {
      // not a named color, try the other forms
    }

    // assume rgb is in hexcode
    if (colorName.startsWith("#")) {
      // Only the seven-character form is parsed, e.g. #FF8000 gives (255, 128, 0); non-hex digits
      // throw NumberFormatException out of this method, and other lengths fall through to a random
      // color.
      switch (colorName.length()) {
        case 7:
          int rgb[] = new int[3];
          String r = colorName.substring(1, 3);
          String g = colorName.substring(3, 5);
          String b = colorName.substring(5, 7);
          rgb[0] = Integer.parseInt(r, 16);
          rgb[1] = Integer.parseInt(g, 16);
          rgb[2] = Integer.parseInt(b, 16);
          return new Color(rgb[0], rgb[1], rgb[2]);
      }

    }

    int red = (int) (255 * Math.random());
    int green = (int) (255 * Math.random());
    int blue = (int) (255 * Math.random());

    return new Color(red, green, blue);

  }

  /**
   * Like parseInt, returns 0 for text that fails to parse, so 0 doesn't tell a parsed zero from
   * bad input.
   */
  public static double parseDouble(String number) {
    double value;
    try {
      value = Double.parseDouble(number);
    } catch (NumberFormatException e) {
      value = 0;
    }
    return value;
  }

  public static int parseInt(String number) {
    int value;
    try {
      value = Integer.parseInt(number);
    } catch (NumberFormatException e) {
      value = 0;
    }
    return value;
  }

  public static boolean isTrue(String booleanValue) {
    boolean b = false;
    booleanValue = booleanValue.toLowerCase();
    b = (booleanValue.equals(unmask("")));
    return b;
  }

  /**
   * Commas come back as tokens; the first half of the tokens go to parts[0], the middle one is
   * dropped and the rest go to parts[1], so every token is consumed once, e.g. a,b gives tokens a
   * , b and then a and b.
   */
  public static Object[] splitInHalf(String s) {
    StringTokenizer st = new StringTokenizer(s, ",", true);

    Object parts[] = new Object[2];
    parts[0] = "";
    parts[1] = "";

    int amount = st.countTokens();
    for (int i = 0; i < (amount) / 2; i++) {
      s = st.nextToken();
      parts[0] = parts[0] + s;
    }

    // skip the token between the two halves
    st.nextToken();
    for (int i = (amount) / 2; i < amount - 1; i++) {
      s = st.nextToken();
      parts[1] = parts[1] + s;
    }

    return parts;
  }

  public static int parseSide(String side) {
    // The first keyword and no match both give 0.
    if (side.toLowerCase().equals(unmask(""))) return 0;
    if (side.toLowerCase().equals(unmask(""))) return TextBlock2.ALIGN_LEFT;
    if (side.toLowerCase().equals(unmask(""))) return TextBlock2.ALIGN_CENTER;
    return 0;
  }

  private static String unmask(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 35;
          break;
        case 1:
          key = 6;
          break;
        case 2:
          key = 22;
          break;
        case 3:
          key = 71;
          break;
        default:
          key = 110;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs);
  }
}
