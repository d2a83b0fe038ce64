/*
 * Holds the print settings shared by printables: scaling mode and factor, the fit-to-pages grid,
 * the alignment, an optional header/footer renderer and the highest page index a subclass will
 * print. The mode and alignment setters reject codes outside the PrintableConstants values they
 * allow by throwing IllegalArgumentException. The factor and grid setters store any value as
 * given. Subclasses read these protected fields inside print and update lastValidPageIndex once
 * they know the page count.
 */
package lt.selmera.print;

import java.awt.print.Printable;

public abstract class AbstractPrintable implements Printable, PrintableConstants
{
	protected int scalingMode;
	protected double scaligFactorSpecified;
	protected int scalingFitToPagesGridRows;
	protected int scalingFitToPagesGridCols;
	protected int horizontalAlignment;
	protected int verticalAlignment;
	/**
	 * Starts at 0 so that a first print call for page 0 goes ahead; the subclass then sets it from
	 * the page grid it computes.
	 */
	protected int lastValidPageIndex;
	protected HeaderFooterRenderer headerFooterRenderer;

	public AbstractPrintable()
	{
		scalingMode = SCALING_FACTOR_SPECIFIED;
		scaligFactorSpecified = 1.0;
		scalingFitToPagesGridRows = 1;
		scalingFitToPagesGridCols = 1;
		horizontalAlignment = ALIGNMENT_LEFT;
		verticalAlignment = ALIGNMENT_TOP;
		lastValidPageIndex = 0;
	}

	public void setScalingMode(int scalingMode)
	{
		if(scalingMode == SCALING_FACTOR_SPECIFIED || scalingMode == SCALING_FIT_TO_PAGES)
			this.scalingMode = scalingMode;
		else
			throw new IllegalArgumentException(decode(""));
	}

	/**
	 * Not checked; ComponentPrintable uses it directly in specified mode, and any value other than
	 * 1 there needs a Graphics2D.
	 */
	public void setScalingFactorSpecified(double scalingFactorSpecified)
	{
		this.scaligFactorSpecified = scalingFactorSpecified;
	}

	/**
	 * Used only in fit-to-pages mode, where it fixes how many pages the component is spread across
	 * and so the page count.
	 */
	public void setScalingFitToPagesGrid(int rows, int cols)
	{
		scalingFitToPagesGridRows = rows;
		scalingFitToPagesGridCols = cols;
	}

	public void setHorizontalAlignment(int horizontalAlignment)
	{
		// ALIGNMENT_TOP and ALIGNMENT_BOTTOM are rejected here even though they share the same
		// constant set.
		if(horizontalAlignment == ALIGNMENT_LEFT || horizontalAlignment == ALIGNMENT_CENTER || horizontalAlignment == ALIGNMENT_RIGHT)
		{
			this.horizontalAlignment = horizontalAlignment;
		}
		else
		{
			throw new IllegalArgumentException(decode(""));
		}
	}

	public void setVerticalAlignment(int verticalAlignment)
	{
		// ALIGNMENT_LEFT and ALIGNMENT_RIGHT are rejected for the vertical axis.
		if(verticalAlignment == ALIGNMENT_TOP || verticalAlignment == ALIGNMENT_CENTER || verticalAlignment == ALIGNMENT_BOTTOM)
		{
			this.verticalAlignment = verticalAlignment;
		}
		else
		{
			throw new IllegalArgumentException(decode(""));
		}
	}

	public void setHeaderFooterRenderer(HeaderFooterRenderer headerFooterRenderer)
	{
		this.headerFooterRenderer = headerFooterRenderer;
	}

	public HeaderFooterRenderer getHeaderFooterRenderer()
	{
		return headerFooterRenderer;
	}

	/**
	 * Drops the renderer, so a later print call skips the header and footer bands.
	 */
	public void dispose()
	{
		headerFooterRenderer = null;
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
				key = 126;
				break;
			case 1:
				key = 65;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 73;
				break;
			default:
				key = 57;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
