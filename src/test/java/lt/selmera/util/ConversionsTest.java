/*
 * Static conversion helpers checked on fixed inputs: colour packing and clamping in Colors, string
 * parsing in Conversions, and DateFormatter output.
 */
package lt.selmera.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ConversionsTest {

  @Test
  public void colorsPackAndClamp() {
    assertEquals(0xff010203, Colors.rgb(1, 2, 3));
    // Alpha comes first: 300 clamps to 0xff alpha and -1 to 0 red.
    assertEquals(0xff000000, Colors.clampedArgb(300, -1, 0, 0));
    assertEquals(0xffff0000, Colors.clampedRgb(256, -1, 0));
    assertEquals(0x10203040, Colors.argb(0x10, 0x20, 0x30, 0x40));
    assertEquals(0x30, Colors.grayscale(0xff103050));
    // Each channel doubles: 0x40, 0x20 and 0x10 become 0x80, 0x40 and 0x20.
    assertEquals(0xff804020, Colors.scaleBrightnessRgb(0xff402010, 2.0));
    // Scaling white up keeps every channel at 255.
    assertEquals(Color.white, Colors.scaleBrightness(Color.white, 1.5));
  }

  @Test
  public void parseColorTakesNamesHexOrGivesRandom() {
    assertEquals(Color.red, Conversions.parseColor("red"));
    assertEquals(new Color(16, 255, 32), Conversions.parseColor("#10ff20"));
    // Unknown names and null still yield a colour.
    assertNotNull(Conversions.parseColor("unknown"));
    assertNotNull(Conversions.parseColor(null));
  }

  @Test
  public void parsesNumbersFlagsAndHalves() {
    assertEquals(2.5, Conversions.parseDouble("2.5"), 0);
    assertEquals(0, Conversions.parseInt("x"));
    assertFalse(Conversions.isTrue("0"));
    assertEquals(0, Conversions.parseSide("x"));
    assertArrayEquals(new Object[] {"left", "right"}, Conversions.splitInHalf("left,right"));
  }

  @Test
  public void dateFormatterFillsThePattern() {
    DateFormatter f = new DateFormatter(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss"));
    // This Date constructor counts years from 1900 and months from 0, so 124 and 2 mean 2024 and
    // March.
    assertEquals("05.03.2024 07:08:09", f.format(new Date(124, 2, 5, 7, 8, 9)));
    assertEquals("05.03.0012 07:08:09", f.format(new Date(12 - 1900, 2, 5, 7, 8, 9))); // padded to the pattern
    // Input that is not a date formats to an empty string.
    assertEquals("", f.format("2024"));
  }
}
