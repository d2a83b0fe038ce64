/*
 * Swing panel showing every page of a Printable as PagePreviewPanel views in a wrapping grid.
 * rebuildPages creates a view for page indexes 0, 1, 2 and so on until construction throws
 * IllegalArgumentException, which marks the end. setPrintable and setPageFormat rebuild the views,
 * while setZoomFactor only resizes the existing ones. getPreferredSize and doLayout derive the
 * same column count from the parent's width, so the grid wraps to more rows as the parent narrows.
 */
package lt.selmera.print;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

import javax.swing.JPanel;

public class JPrintPreview extends JPanel
{

	private int horizontalGap = 16;
	private int verticalGap = 10;

	private Printable printable;
	private PageFormat pageFormat;
	/**
	 * A percentage of the PageFormat size: at 50, a page 612 units wide previews 306 pixels wide.
	 */
	private int zoomFactor;
	private boolean cached;
	/**
	 * Page views in page order; sizing and layout take the page size from the first element.
	 */
	private Vector pageViews = new Vector(1);

	public JPrintPreview(Printable printable, PageFormat pageFormat,
			int zoomFactor, boolean cached)
	{
		super();

		this.printable = printable;
		this.pageFormat = pageFormat;
		this.zoomFactor = zoomFactor;
		this.cached = cached;

		// Pages are built during construction, so pageFormat must already be set.
		rebuildPages();
	}

	public void setPrintable(Printable printable)
	{
		this.printable = printable;
		rebuildPages();
		revalidate();
	}

	public void setPageFormat(PageFormat pageFormat)
	{
		this.pageFormat = pageFormat;
		rebuildPages();
		revalidate();
	}

	/**
	 * Keeps the same page views and count, resizing each one instead of rebuilding.
	 */
	public void setZoomFactor(int zoomFactor)
	{
		this.zoomFactor = zoomFactor;

		int pw = (int)pageFormat.getWidth();
		int ph = (int)pageFormat.getHeight();
		int w = (int)(pw * (zoomFactor / 100.0));
		int h = (int)(ph * (zoomFactor / 100.0));

		for(int i = 0, n = pageViews.size(); i < n; ++i)
		{
			PagePreviewPanel page = (PagePreviewPanel)pageViews.elementAt(i);
			try
			{
				page.setPageSize(w, h);
			}
			catch(PrinterException e)
			{
				// The PrinterException is wrapped as unchecked because this setter declares none.
				throw new RuntimeException(e);
			}
		}

		revalidate();
	}

	private void rebuildPages()
	{
		// Old views are removed from the panel and released before any new ones are created.
		removeAll();
		for(int i = 0; i < pageViews.size(); ++i)
		{
			PagePreviewPanel page = (PagePreviewPanel)pageViews.elementAt(i);
			page.release();
		}
		pageViews.clear();

		int pw = (int)pageFormat.getWidth();
		int ph = (int)pageFormat.getHeight();
		int w = (int)(pw * (zoomFactor / 100.0));
		int h = (int)(ph * (zoomFactor / 100.0));

		int pageIndex = 0;

		try
		{
			PagePreviewPanel page = null;
			// The loop exits only through one of the exceptions caught below.
			while(true)
			{
				page = new PagePreviewPanel(printable, pageFormat, pageIndex,
						cached, w, h);
				add(page);
				pageViews.addElement(page);
				pageIndex++;
			}
		}
		catch(IllegalArgumentException ig)
		{
			// ends the loop once no further page can be created
		}
		catch(PrinterException e)
		{
			throw new RuntimeException(e);
		}
	}

	public Dimension getPreferredSize()
	{
		Dimension dim = new Dimension(horizontalGap, verticalGap);
		int n = pageViews.size();
		if(n == 0)
			return dim;

		Dimension pageDim = ((PagePreviewPanel)pageViews.elementAt(0))
				.getPreferredSize();
		int pw = pageDim.width;
		int ph = pageDim.height;
		// Needs a parent, since the column count is taken from the parent's current width.
		int maxWidth = getParent().getSize().width;
		// Example: parent 1000 wide, pages 306 wide, gap 16: (1000-16)/322 gives 3 columns; 7
		// pages give 2 rows, rounded up to 3.
		int ncol = Math.max((maxWidth - horizontalGap)
				/ (pw + horizontalGap), 1);
		int nrow = n / ncol;
		if(nrow * ncol < n)
			nrow++;

		int width = ncol * (pw + horizontalGap) + horizontalGap;
		int height = nrow * (ph + verticalGap) + verticalGap;

		Insets insets = getInsets();
		dim = new Dimension(width + insets.left + insets.right, height
				+ insets.top + insets.bottom);

		return dim;
	}

	/**
	 * Returning the preferred size for the maximum and minimum too stops layouts from stretching
	 * or shrinking the grid.
	 */
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void doLayout()
	{
		Insets insets = getInsets();
		int x = insets.left + horizontalGap;
		int y = insets.top + verticalGap;

		int n = pageViews.size();
		if(n == 0)
			return;

		Dimension pageDim = ((PagePreviewPanel)pageViews.elementAt(0))
				.getPreferredSize();
		int pw = pageDim.width;
		int ph = pageDim.height;
		int maxWidth = getParent().getSize().width;
		int ncol = Math.max((maxWidth - horizontalGap)
				/ (pw + horizontalGap), 1);
		int nrow = n / ncol;
		if(nrow * ncol < n)
			nrow++;

		int m = 0;
		for(int i = 0; i < nrow; i++)
		{
			// m runs across all rows, so the last row may be partly filled.
			for(int j = 0; j < ncol && m < n; j++, m++)
			{
				PagePreviewPanel page = (PagePreviewPanel)pageViews.elementAt(m);
				page.setBounds(x, y, pw, ph);
				x += pw + horizontalGap;
			}
			y += ph + verticalGap;
			x = insets.left + horizontalGap;
		}
	}
}
