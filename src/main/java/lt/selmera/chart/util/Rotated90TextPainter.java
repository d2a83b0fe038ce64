package lt.selmera.chart.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import lt.selmera.graph.view.ViewObject;
import lt.selmera.util.TextPainter;

/**
 * TextPainter implementation that supports text rotattion
 *
 */
public class Rotated90TextPainter extends TextPainter {
	public static boolean flag = false;
	
	/**
	 * Creates a text painter based on some text
	 * @param text to paint
	 */
	public Rotated90TextPainter(String text) {
		super(text);
	}

	/**
	 * Creates a text painter using multiple lines of text
	 * @param strings containing text lines
	 */
	public Rotated90TextPainter(String[] strings) {
		super(strings);
	}

	public Rotated90TextPainter() {
		super();
	}

	/**
	 * Defines a plain text painter.
	 * @param text to paint
	 * @param gp
	 * @param align
	 */
	public Rotated90TextPainter(String text, int gp, int align) {
		super(text, gp, align);
	}

	/**
	 * {@inheritDoc}
	 */
	public Dimension getMinimumSize(FontMetrics fm) {
		boolean b = flag; // privided that ViewObject.d==true, setting flag will inverse it
		// Width and height are swapped because the text is drawn a quarter turn round. For
		// example, a line 80 wide and 12 tall needs an area 12 wide and 80 tall.
		Dimension dim = super.getMinimumSize(fm);
		int tmp = dim.width;
		dim.width = dim.height;
		dim.height = tmp;
		if (ViewObject.d)
			flag = !b;
		return dim;
	}
    
    /**
     * {@inheritDoc}
     */
    public void paint(Graphics g, Rectangle bounds) {
		boolean b = flag; // when flag is set, ViewObject.d is inverted
    	// Draws on a copy of the graphics so the translate and rotate do not carry over to the
    	// caller's context. The copy is disposed after painting.
    	Graphics2D g2d = (Graphics2D) g.create();
    	g2d.translate(bounds.x + bounds.width/2, bounds.y + bounds.height/2);
    	g2d.rotate(-Math.PI/2);
    	// Rotation is about the centre of bounds. In the rotated frame the area is bounds with
    	// width and height exchanged, centred on the origin.
    	super.paint(g2d, new Rectangle(-bounds.height/2, -bounds.width/2, bounds.height, bounds.width));
    	g2d.dispose();
		if (b)
			ViewObject.d = ! ViewObject.d;
    }
}
