package lt.selmera.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/** Utility class with methods for Graphics operations common 
 *  to the other classes.
 */

class GraphicsUtil  {


   // prevent instantiation
   private GraphicsUtil() { }

   /**
    *  Determines if a Graphics object is zoomed to a visibility 
    *  reasonable to read fonts.
    *  @param g Graphics object being tested.
    *  @return false if a Graphics object is scaled down so far 
    *          that a line of text would be less than two
    *          pixels high.
    */
   static boolean isLegible(Graphics g)  { 
      if( g instanceof Graphics2D ) {
         AffineTransform at = ((Graphics2D)g).getTransform(); 
         double scale = Math.min(at.getScaleX(), at.getScaleY());
         int fontSize = g.getFontMetrics().getHeight();
         if(scale > 0)
            if( (scale * fontSize) < 2)
               return false;
      }
      return true;
   }
}
