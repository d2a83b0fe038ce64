/*
 * Tests two chart helpers without building a chart. The first checks that HotSpotMap.contains
 * walks an entity's parent chain, using lambda entities that return only their parent. The second
 * paints rotated text into an image and compares the ink in the upper and lower halves to check
 * its size and its direction.
 */
package lt.selmera.chart;

import static lt.selmera.Ui.image;
import static lt.selmera.Ui.ink;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import lt.selmera.chart.util.Rotated90TextPainter;
import lt.selmera.util.TextBlock2;

import org.junit.Test;

public class ChartTest {
  @Test
  public void hotSpotMapContainsWalksParentChain() {
    // Only contains is exercised, so the mapping callbacks do nothing.
    HotSpotMap map = new HotSpotMap() {
      public void mapEntity(ChartEntity entity, Rectangle spot) {
      }

      public void mapEntity(ChartEntity entity, Polygon spot) {
      }

      public void clearEntity(ChartEntity entity) {
      }
    };
    // Each lambda returns its parent, giving the chain label → bar → root plus an unrelated root,
    // other.
    ChartEntity root = () -> null, bar = () -> root, label = () -> bar, other = () -> null;
    // label reaches root through bar, so root contains it; the next cases show that an entity
    // contains itself, a parent is not inside its child, and an unrelated or null entity is never
    // contained.
    assertTrue(map.contains(root, label));
    assertTrue(map.contains(bar, bar));
    assertFalse(map.contains(bar, root));
    assertFalse(map.contains(root, other));
    assertFalse(map.contains(root, null));
  }

  @Test
  public void rotatedPainterSwapsSizeAndPaintsBottomToTop() {
    BufferedImage img = image(100, 300);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.black);
    FontMetrics fm = g.getFontMetrics();
    // Eight wide W's followed by ten thin dots put most of the ink at the start of the string.
    String text = "WWWWWWWW..........";
    Dimension flat = new TextBlock2(text).getPreferredSize(fm);
    Dimension size = new Rotated90TextPainter(text).getMinimumSize(fm);
    // A quarter turn swaps the flat block's width and height.
    assertEquals(new Dimension(flat.height, flat.width), size);
    new Rotated90TextPainter(text).paint(g, new Rectangle(10, 10, size.width, size.height));
    // The image is split at the vertical middle of the painted area; the W's land in the lower
    // part only if the text runs from bottom to top.
    int top = ink(img, 0, 0, 100, 10 + size.height / 2), bottom = ink(img, 0, 10 + size.height / 2, 100, 300);
    assertTrue(bottom > 2 * top); // the W's come first, at the bottom
    // Nothing may be drawn to the right of the target rectangle.
    assertEquals(0, ink(img, 10 + size.width, 0, 100, 300));
  }
}
