/*
 * Prints an AWT component across one or more pages, scaled and aligned by the inherited settings.
 * print first cuts header and footer bands out of the imageable area through the renderer. It then
 * picks a scale factor and derives the page grid, and shifts the graphics so that the slice of the
 * component for pageIndex lands in the remaining area before calling printAll. The page count is
 * learned during a call for an in-range page and stored in lastValidPageIndex, so later calls for
 * higher indexes are accepted or refused from it.
 */
package lt.selmera.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import lt.selmera.util.Platform;

public class ComponentPrintable extends AbstractPrintable
{
	private Component component;

	public ComponentPrintable(Component component)
	{
		// A null component is refused up front with NullPointerException.
		super();
		if(component == null)
			throw new NullPointerException(decode(""));
		this.component = component;
	}

	public int print(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException
	{
		int result = NO_SUCH_PAGE;

		// Any index above lastValidPageIndex returns NO_SUCH_PAGE; before the first successful
		// call only page 0 passes.
		if(pageIndex <= lastValidPageIndex)
		{
			Rectangle rect = component.getBounds();
			int w = rect.width;
			int h = rect.height;

			// A zero-sized component yields NO_SUCH_PAGE, which also keeps the fit-to-pages
			// division below from dividing by zero.
			if(w != 0 && h != 0)
			{
				int x = (int)format.getImageableX();
				int y = (int)format.getImageableY();
				int width = (int)format.getImageableWidth();
				int height = (int)format.getImageableHeight();

				// The original clip is saved so each band's narrower clip can be undone before the
				// next band or the body is drawn.
				Shape origClip = graphics.getClip();

				if(headerFooterRenderer != null)
				{
					int headerHeight = headerFooterRenderer.getPreferredHeaderHeight(graphics, width);
					if(headerHeight > 0)
					{
						Rectangle headerArea = new Rectangle(x, y, width, headerHeight);
						graphics.clipRect(headerArea.x, headerArea.y,
								headerArea.width, headerArea.height);
						headerFooterRenderer.renderHeader(graphics, pageIndex, headerArea);
						graphics.setClip(origClip);
						// The header takes space from the top of the body; the footer is then
						// placed at the bottom of whatever height remains.
						y += headerHeight;
						height -= headerHeight;
					}
					int footerHeight = headerFooterRenderer.getPreferredFooterHeight(graphics, width);
					if(footerHeight > 0)
					{
						Rectangle footerArea = new Rectangle(x, y + height - footerHeight,
								width, footerHeight);
						graphics.clipRect(footerArea.x, footerArea.y,
								footerArea.width, footerArea.height);
						headerFooterRenderer.renderFooter(graphics, pageIndex, footerArea);
						graphics.setClip(origClip);
						height -= footerHeight;
					}
				}

				double scalingFactor = 1;
				switch(scalingMode)
				{
				case SCALING_FACTOR_SPECIFIED:
					scalingFactor = scaligFactorSpecified;
					break;
				case SCALING_FIT_TO_PAGES:
					// Example: imageable width 500 over 2 columns with a component 2000 wide gives
					// 0.5; height 700 over 1 row with a component 700 high gives 1.0; the minimum,
					// 0.5, fits both axes and keeps the aspect ratio.
					double scalingFactorX = width * scalingFitToPagesGridCols / (double)w;
					double scalingFactorY = height * scalingFitToPagesGridRows / (double)h;
					scalingFactor = Math.min(scalingFactorX, scalingFactorY);
					break;
				}

				// Rounded up so a fractional pixel of the scaled component is not cut off the last
				// page.
				int scaledWidth = (int)Math.ceil(w * scalingFactor);
				int scaledHeight = (int)Math.ceil(h * scalingFactor);
				int pageCols = -1;
				int pageRows = -1;
				switch(scalingMode)
				{
				case SCALING_FIT_TO_PAGES:
					pageCols = scalingFitToPagesGridCols;
					pageRows = scalingFitToPagesGridRows;
					break;
				default:
					// Example: factor 1, scaled width 1200 on a 500-wide body gives 3 columns;
					// height 600 on 700 gives 1 row, so 3 pages and lastValidPageIndex 2.
					pageCols = (int)Math.ceil((double)scaledWidth / width);
					pageRows = (int)Math.ceil((double)scaledHeight / height);
					break;
				}
				lastValidPageIndex = pageCols * pageRows - 1;

				// Pages run row by row: index 4 in a 3-column grid is row 1, column 1.
				int pageRow = pageIndex / pageCols;
				int pageCol = pageIndex % pageCols;
				int dx = 0;
				int dy = 0;
				// Alignment spreads the slack of the whole page grid, not of one page; in fit mode
				// the slack is in the axis that did not set the factor.
				if(horizontalAlignment == ALIGNMENT_CENTER)
					dx = (pageCols * width - scaledWidth) / 2;
				else if(horizontalAlignment == ALIGNMENT_RIGHT)
					dx = pageCols * width - scaledWidth;
				if(verticalAlignment == ALIGNMENT_CENTER)
					dy = (pageRows * height - scaledHeight) / 2;
				else if(verticalAlignment == ALIGNMENT_BOTTOM)
					dy = pageRows * height - scaledHeight;
				graphics.clipRect(x, y, width, height);
				// The shift moves the component left and up by whole body widths and heights, so
				// only this page's slice shows inside the clipped body.
				graphics.translate(x - pageCol * width + dx, y - pageRow * height + dy);

				// Any factor other than 1, including enlargement, needs GraphicsSupport scaling on
				// a Graphics2D; otherwise a RuntimeException is thrown.
				boolean scaleDown = (scalingFactor != 1);
				if(scaleDown)
					if(Platform.isJava2()
							&& GraphicsSupport.isGraphics2D(graphics))
						GraphicsSupport.scale(graphics,
								scalingFactor);
					else
						throw new RuntimeException(decode(""));

				boolean isDoubleBuffered = false;
				if(Platform.isJava2())
					isDoubleBuffered = GraphicsSupport.isDoubleBuffered(component);
				else
					isDoubleBuffered = false;

				// Double buffering is switched off only for the printAll call and switched back on
				// afterwards, only when it was on to begin with.
				if(isDoubleBuffered)
				{
					GraphicsSupport.setDoubleBuffered(component, false);
					component.printAll(graphics);
					GraphicsSupport.setDoubleBuffered(component, true);
				}
				else
					component.printAll(graphics);

				graphics.setClip(origClip);

				result = PAGE_EXISTS;
			}
		}

		return result;
	}

	/**
	 * Releases the component before the superclass drops the renderer.
	 */
	public void dispose()
	{
		component = null;
		super.dispose();
	}

	// Decodes an obfuscated message string
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		int i = 0;
		while(i < chars.length)
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 95;
				break;
			case 1:
				key = 116;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 39;
				break;
			default:
				key = 24;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
