/*
 * Callback that ComponentPrintable asks for band heights at a given width, then asks to draw each
 * clipped band for a page; heights of zero or less skip the band.
 */
package lt.selmera.print;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface HeaderFooterRenderer
{

	public int getPreferredHeaderHeight(Graphics graphics, int width);

	public int getPreferredFooterHeight(Graphics graphics, int width);

	public void renderHeader(Graphics graphics, int pageIndex, Rectangle headerArea);

	public void renderFooter(Graphics graphics, int pageIndex, Rectangle footerArea);

}
