/*
 * Draws text helpers onto a transparent 120 by 120 ARGB image and checks their measured sizes
 * against the graphics context's FontMetrics. Success in drawing is judged by counting pixels that
 * are no longer zero. JUnit builds a new instance for each test, so every test starts with a blank
 * image and an unscaled context.
 */
package lt.selmera.util;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TextTest {
  final BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
  final Graphics2D g = img.createGraphics();
  final FontMetrics fm = g.getFontMetrics();

  /**
   * A freshly created ARGB image has every pixel 0, so any non-zero pixel was drawn.
   */
  int drawn() {
    int n = 0;
    for (int p : img.getRGB(0, 0, 120, 120, null, 0, 120))
      if (p != 0)
        n++;
    return n;
  }

  @Test
  public void painterMeasuresAndDrawsLines() {
    TextPainter t = new TextPainter("Hello\nWorld");
    t.setMargin(0);
    Dimension d = t.getPreferredSize(g);
    assertEquals(Math.max(fm.stringWidth("Hello"), fm.stringWidth("World")), d.width);
    // Two lines take two line heights minus one leading, since no leading is expected after the
    // last line.
    assertEquals(2 * fm.getHeight() - fm.getLeading(), d.height);
    assertEquals(d, t.getMinimumSize(fm));
    t.paint(g, new Rectangle(0, 0, 120, 120));
    assertTrue(drawn() > 0);
  }

  @Test
  public void tinyTextIsSkipped() {
    // At one twentieth scale the glyphs become far smaller than a pixel, and the block is expected
    // to draw nothing at all.
    g.scale(0.05, 0.05);
    new TextBlock2("Hello").draw(g, new Rectangle(0, 0, 2000, 2000));
    assertEquals(0, drawn());
  }

  @Test
  public void wordWrapAddsLines() {
    TextBlock2 t = new TextBlock2("aa bb cc");
    int one = t.getHeightForWidth(fm, 1000);
    t.setWordWrap(true);
    // A width of "aa b" fits "aa" but not "aa bb", so each word gets its own line and wrapping
    // adds two line heights.
    assertEquals(one + 2 * fm.getHeight(), t.getHeightForWidth(fm, fm.stringWidth("aa b")));
    // The laid-out bounds take the width of the widest wrapped line, "aa", and the height of three
    // lines.
    assertEquals(new Rectangle(0, 0, fm.stringWidth("aa"), 3 * fm.getHeight()),
        t.layout(g, new Rectangle(0, 0, fm.stringWidth("aa b"), 100)));
  }

  @Test
  public void verticalAndColumnLabelsDraw() {
    VerticalTextLabel v = new VerticalTextLabel("Lane");
    Dimension d = new TextBlock2("Lane").getPreferredSize(fm);
    // The vertical label swaps the width and height of the same text laid out horizontally.
    assertEquals(new Dimension(d.height, d.width), v.getPreferredSize(fm));
    v.draw(g, new Rectangle(0, 0, 60, 120));
    int vertical = drawn();
    assertTrue(vertical > 0);
    // This label draws in the untouched right half, so the pixel count can only rise if it draws.
    new ColumnTextLabel("ab\ncd").draw(g, new Rectangle(60, 0, 60, 120));
    assertTrue(drawn() > vertical);
  }

  @Test
  public void markerWidthsAndPlatformCheck() {
    // "$" and "%" are expected to be measured as the font's maximum advance rather than their own
    // width.
    int want = fm.stringWidth("ab") + fm.getMaxAdvance();
    assertEquals(want, SpecialSymbols.getStringWidth(fm, "a$b"));
    assertEquals(want, TextWidths.measureWidth(fm, "a%b"));
    assertTrue(Platform.isJava2());
  }
}
