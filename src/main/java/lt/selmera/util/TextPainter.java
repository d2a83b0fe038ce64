/*
 * A thin subclass of TextBlock2 whose constructors pass straight to the superclass; its minimum
 * size is the preferred size, and painting delegates to draw with the given rectangle.
 */
package lt.selmera.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TextPainter extends TextBlock2 {

  public static int a;

  public TextPainter(String s) {
    super(s);
  }

  public TextPainter(String[] lines) {
    super(lines);
  }

  public TextPainter() {
    super();
  }

  public TextPainter(String s, int alignment, int verticalAlignment) {
    super(s, alignment, verticalAlignment);
  }

  public Dimension getMinimumSize(FontMetrics metrics) {
    return getPreferredSize(metrics);
  }

  public void paint(Graphics g, Rectangle rect) {
    draw(g, rect);
  }
}
