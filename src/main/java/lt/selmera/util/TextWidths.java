/*
 * Estimates text width where $ and % are placeholders, each counted as the font's widest advance
 * instead of its own glyph.
 */
package lt.selmera.util;

import java.awt.FontMetrics;

public class TextWidths {

  private static char[] markerChars = {"$".charAt(0), "%".charAt(0)};

  public static boolean isMarker(char c) {
    boolean marker = false;

    for (int i = 0; i < markerChars.length; i++) {
      marker |= (markerChars[i] == c);
    }

    return marker;
  }

  public static int measureWidth(FontMetrics font, String s) {
    int i;
    String text = "";
    int markers = 0;

    for (i = 0; i < s.length(); i++) {
      if (isMarker(s.charAt(i))) {
        markers++;
        continue;
      }
      text += s.charAt(i);
    }

    // E.g. a$b measures as the width of ab plus one max advance.
    return font.stringWidth(text) + font.getMaxAdvance() * (markers);
  }

}
