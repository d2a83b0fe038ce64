/*
 * Compares the geometry helpers' rectangle containment with AWT's own Rectangle.contains and
 * checks polygon overlap in both helpers. It also round-trips a table through
 * SerializedResourceBundle's save and stream constructor.
 */
package lt.selmera.util;

import static org.junit.Assert.*;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

public class SmallUtilitiesTest {

  @Test
  public void containsAgreesWithAwt() {
    Rectangle outer = new Rectangle(0, 0, 10, 10);
    // The cases are an exact fit, one column too wide, a negative x, a negative width, and a width
    // of Integer.MAX_VALUE where x plus width overflows int.
    Rectangle[] rs = {new Rectangle(2, 2, 8, 8), new Rectangle(2, 2, 9, 8), new Rectangle(-1, 0, 2, 2),
        new Rectangle(0, 0, -1, 5), new Rectangle(5, 5, Integer.MAX_VALUE, 1)};
    for (Rectangle r : rs) {
      assertEquals(outer.contains(r), Geometry.contains(outer, r));
      assertEquals(outer.contains(r), GeometryUtils.contains(outer, r));
    }
  }

  @Test
  public void polygonsOverlapByCorners() {
    // b's corner (2, 2) lies inside triangle a, while c lies entirely beyond both.
    Polygon a = new Polygon(new int[] {0, 10, 0}, new int[] {0, 0, 10}, 3);
    Polygon b = new Polygon(new int[] {2, 20, 20}, new int[] {2, 2, 20}, 3);
    Polygon c = new Polygon(new int[] {30, 40, 40}, new int[] {30, 30, 40}, 3);
    assertTrue(Geometry.overlaps(a, b));
    assertTrue(GeometryUtils.intersects(b, a));
    assertFalse(Geometry.overlaps(a, c));
    assertFalse(GeometryUtils.intersects(a, c));
  }

  @Test
  public void bundleSavesAndLoads() throws Exception {
    Hashtable<String, Object> t = new Hashtable<>();
    t.put("k", "v");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The bundle is saved to memory and read back from those bytes, so both the value and the key
    // list must survive.
    new SerializedResourceBundle(t).save(out);
    SerializedResourceBundle b = new SerializedResourceBundle(new ByteArrayInputStream(out.toByteArray()));
    assertEquals("v", b.getString("k"));
    assertEquals(List.of("k"), Collections.list(b.getKeys()));
  }
}
