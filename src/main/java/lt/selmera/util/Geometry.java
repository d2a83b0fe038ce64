package lt.selmera.util;

import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Static helpers for testing rectangles and polygons against
 * each other.
 *
 */
public final class Geometry {

  /**
   * Determines whether <code>r1</code> entirely contains <code>r2</code>.
   *
   * @param r1 the containing <code>Rectangle</code>
   * @param r2 the contained <code>Rectangle</code>
   * @return    <code>true</code> if <code>r2</code> lies entirely
   *            inside <code>r1</code>;
   *            <code>false</code> otherwise.
   */
  public static boolean contains (Rectangle r1, Rectangle r2) {
    int w = r1.width;
    int h = r1.height;
    if ((w | h | r2.width | r2.height) < 0) return false;
    int x = r1.x;
    int y = r1.y;
    if (r2.x < x || r2.y < y) return false;
    // far edges; an edge at or below its origin has overflowed
    w += x;
    int right2 = r2.x + r2.width;
    if (right2 <= r2.x) {
      if (w >= x || right2 > w) return false;
    } else {
      if (w >= x && right2 > w) return false;
    }
    h += y;
    int bottom2 = r2.y + r2.height;
    if (bottom2 <= r2.y) {
      if (h >= y || bottom2 > h) return false;
    } else {
      if (h >= y && bottom2 > h) return false;
    }
    return true;
  }
  
  /**
   * Determines whether or not two polygons overlap, using contains
   * and point iteration method.
   */
  public static boolean overlaps (Polygon p1, Polygon p2) {
    boolean match = false;
    for (int i=0; i<p2.npoints && !match; i++)
      match |= p1.contains(p2.xpoints[i], p2.ypoints[i]);
    for (int i=0; i<p1.npoints && !match; i++)
      match |= p2.contains(p1.xpoints[i], p1.ypoints[i]);
    return match;
  }
}
