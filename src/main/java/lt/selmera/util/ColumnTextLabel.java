package lt.selmera.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws a multi-line text block where all lines are 
 * drawn as columns (instead of rows).  Columns are drawn
 * so that the second column begins immediately after the first, etc.
 *
 */

public class ColumnTextLabel extends TextBlock2 {

   /**
    * Constructs a ColumnTextLabel with the given text and alignments.
    */
   public ColumnTextLabel(String txt, int horzAlign, int vertAlign) {
      super(txt, horzAlign, vertAlign);
   }
	
	
   /**
    * Constructs a ColumnTextLabel representing the given text.
    */
   public ColumnTextLabel(String txt)
   {
      super(txt);
   }
	
	
   /**
    * Constructs a ColumnTextLabel, with default alignment, representing 
    * the given String lines.
    */
   public ColumnTextLabel(String[] lines)
   {
      super(lines);
   }
   
      
   public ColumnTextLabel()
   {
      super();
   }
	

   /**
    * Returns the total sizing requirements of this block of text.
    */
   public Dimension getPreferredSize(FontMetrics fm)
   {
      int longest = 0;
      for(int i = 0; i < lines.length; i++)
         longest = Math.max(longest,lines[i].length());
		
      // (assume non-monospaced) all lines cost same as widest X
      int columnLength = fm.getLeading() + fm.charWidth('X')+1;
		
      int horzPadX = getPadding(fm, marginX);
      int horzPadY = getPadding(fm, marginY);

      return new Dimension(lines.length * columnLength + horzPadY*2+2, 
                           longest * fm.getAscent()              + horzPadX*2);
   }
	
	
   /**
    * Draws the text into the given Shape of the given Graphics.
    */
   public void draw(Graphics g, Rectangle r)
   {
      FontMetrics fm = g.getFontMetrics();

      int horzPadX = getPadding(fm, marginX);
      int horzPadY = getPadding(fm, marginY);
		
      // (assume non-monospaced) all lines cost same as widest X
      int columnLength = fm.getLeading() + fm.charWidth('X');
		
      int freeSpace = r.width - (lines.length * columnLength+ horzPadY*2);
		

      int startX = r.x;
      switch(verticalAlign)
      {
         case VALIGN_TOP :   // left
            startX += horzPadY;
         break;
         case VALIGN_BOTTOM :   // right
            startX += freeSpace - horzPadY;
         break;
         case ALIGN_CENTER :   // centered
            startX +=   horzPadY + (freeSpace/2);
         break;
      }
		
      for(int i = 0; i < lines.length; i++){
         int cx = startX + (i * columnLength);	     
			
         // write the characters of the string out in a vertical sequence
         if(lines[i] != null) {
            switch(this.horizontalAlign)
            {
               case ALIGN_LEFT :
                  // write the characters of the string out in a vertical sequence, top-aligned
                  drawTextLine(g, lines[i], cx, r.y + horzPadX);
                  break;
               case ALIGN_RIGHT :
                  // write the characters of the string out in a vertical sequence, bottom-aligned
                  drawTextLine(g, lines[i], cx, r.y + r.height
                               - lines[i].length() * fm.getAscent() - horzPadX);
                  break;
               case ALIGN_CENTER :
                  // write the characters of the string out in a vertical sequence, middle-aligned
                  drawTextLine(g, lines[i], cx, r.y + r.height/2
                               - lines[i].length() * fm.getAscent()/2);
                  break;
            }
         }
      }
   }
	
   /**
    * Draws a String, one Char at a time, along a vertical axis.
    */
   private void drawTextLine(Graphics g, String line, int x, int y)
   {
      FontMetrics fm = g.getFontMetrics();
      int cx = x + fm.charWidth('x');		// x draw point of char
      int cy = y + fm.getAscent(); // y draw pt of top of char
		
      for(int j = 0; j < line.length(); j++)
      {
         g.drawString(line.substring(j, j+1), 
                      cx - fm.charWidth(line.charAt(j))/2, cy);
         cy += fm.getAscent();
      }
   }


}
