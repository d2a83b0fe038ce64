package lt.selmera.util;

import java.awt.Polygon;
import java.awt.Rectangle;

public final class GeometryUtils {
    
    /** 
     * Test if <code>rect1</code> contains <code>rect2</code>. 
     */
    public static boolean contains(Rectangle rect1, Rectangle rect2) {
        int w = rect1.width;
        int h = rect1.height;
        if ((w | h | rect2.width | rect2.height) < 0) {
            // At least one of the dimensions is negative...
            return false;
        }
        int x = rect1.x;
        int y = rect1.y;
        if (rect2.x < x || rect2.y < y) {
            return false;
        }
        w += x;
        int right2 = rect2.width + rect2.x;
        if (right2 <= rect2.x) {
            // X+W overflowed or W was zero, return false if...
            // x+w did not overflow or
            // the new x+w is smaller than the old x+w
            if (w >= x || right2 > w) return false;
        } else {
            // X+W did not overflow and W was not zero, return false if...
            // original x+w did not overflow and rect2.x+rect2.w is greater than w
            if (w >= x && right2 > w) return false;
        }
        h += y;
        int bottom2 = rect2.height + rect2.y;
        if (bottom2 <= rect2.y) {
            if (h >= y || bottom2 > h) return false;
        } else {
            if (h >= y && bottom2 > h) return false;
        }
        return true;
    }
    
    public static boolean intersects(Polygon p1, Polygon p2) {
        for (int i = 0; i < p2.npoints; i++) {
          if (p1.contains(p2.xpoints[i], p2.ypoints[i])) {
            return true; //No need to continue looping.
          }
        }

        for (int i = 0; i < p1.npoints; i++) {
          if (p2.contains(p1.xpoints[i], p1.ypoints[i])) {
            return true; //No need to continue looping.
          }
        }
        return false;
      }
    

}
