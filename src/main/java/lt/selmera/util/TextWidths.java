package lt.selmera.util;

import java.awt.FontMetrics;

public class TextWidths {

  private static char[] markerChars = {"$".charAt(0), "%".charAt(0)};

  public static boolean isMarker(char c) {
    boolean bool = false;

    for (int i = 0; i < markerChars.length; i++) {
      bool |= (markerChars[i] == c);
    }

    return bool;
  }

  public static int measureWidth(FontMetrics font, String s) {
    int i;
    String type = "";
    int markers = 0;

    for (i = 0; i < s.length(); i++) {
      if (isMarker(s.charAt(i))) {
        markers++;
        continue;
      }
      type += s.charAt(i);
    }

    i = font.stringWidth(type) + font.getMaxAdvance() * (markers);

    return i;
  }

}
