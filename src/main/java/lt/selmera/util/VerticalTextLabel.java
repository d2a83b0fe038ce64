package lt.selmera.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws a multi-line text block where each line is vertical
 * (rotated 90 degrees).
 *
 */

public class VerticalTextLabel extends TextBlock2 {


   /**
    * Constructs a VerticalTextLabel with the given text and alignments.
    */
   public VerticalTextLabel(String txt, int horzAlign, int vertAlign) {
      super(txt, horzAlign, vertAlign);
   }
	
	
   /**
    * Constructs a VerticalTextLabel representing the given text.
    */
   public VerticalTextLabel(String txt)
   {
      super(txt);
   }
	
	
   /**
    * Constructs a VerticalTextLabel, with default alignment, representing 
    * the given String lines.
    */
   public VerticalTextLabel(String[] lines)
   {
      super(lines);
   }
   
      
   public VerticalTextLabel()
   {
      super();
   }
	
	
   /**
    * Returns the total sizing requirements of this block of text,
    * with width and height swapped for the rotation.
    */
   public Dimension getPreferredSize(FontMetrics fm)
   {
      Dimension size = super.getPreferredSize(fm);
      int tmp = size.width;
      size.width = size.height;
      size.height = tmp;
      return size;
   }

   /**
    * Draws the text into the given Graphics at the given 
    * bounding box.
    */
   public void draw(Graphics p_g, Rectangle r)
   {
      Graphics2D g = (Graphics2D) p_g.create();
      g.translate(r.x + r.width / 2, r.y + r.height / 2);
      g.rotate(-Math.PI / 2.0);
      super.draw(g, new Rectangle(-r.height / 2, -r.width / 2, 
                                  r.height, r.width));
      g.dispose();
   }
  
}
