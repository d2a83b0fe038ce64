package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class CompositeViewObject extends ViewObject
{
    /**
     * Adds a child view to this view.
     */
    protected void addSubView(final ViewObject view)
    {
        if (!views.contains(view))
        {
            view.setParent(this);
            views.add(view);
            view.zoom(zoomFactor);
            view.addViewListener(childListener);
        }
    }

    /**
     * Removes a child view.
     */
    protected void removeSubView(final ViewObject view)
    {
        if (views.contains(view))
        {
            view.setParent(null);
            view.removeViewListener(childListener);
            views.remove(view);
        }
    }

    public void dispose()
    {
        for (Iterator i = new ArrayList(views).iterator(); i.hasNext();)
        {
            ViewObject view = (ViewObject) i.next();
            view.dispose();
        }
        super.dispose();
    }

    /**
     * Returns an iterator to the subviews of this view. Changing
     * the hierarchy in the middle of interating might result in
     * undefined behavior or a ConcurrentModificationException.
     */
    protected Iterator getSubViews()
    {
        return (Collections.unmodifiableCollection(views)).iterator();
    }

    /**
     * Causes the layout to be performed on all the subviews
     */
    protected void layoutSubViews(final Graphics2D g2)
    {
        for (Iterator i = views.iterator(); i.hasNext();)
        {
            ViewObject view = (ViewObject) i.next();
            Graphics2D copy = (Graphics2D) g2.create();
            view.layout(copy);
            copy.dispose();
        }
    }

    /**
     * causes the subviews to be painted
     */
    protected void paintSubViews(final Graphics2D g2)
    {
        for (Iterator i = views.iterator(); i.hasNext();)
        {
            ViewObject view = (ViewObject) i.next();
            Graphics2D copy = (Graphics2D) g2.create();
            view.paint(copy);
            copy.dispose();
        }
    }

    /**
     * Zooms this view and its subviews.
     */
    public void zoom(final int zoomFactor)
    {
        super.zoom(zoomFactor);
        for (Iterator i = views.iterator(); i.hasNext();)
        {
            ((ViewObject) i.next()).zoom(zoomFactor);
        }
    }

    /**
     * @see ViewObject#getViewAt(Point)
     */
    public ViewObject getViewAt(final Point point)
    {
        if (getBounds().contains(point))
        {
            ViewObject result = null;
            for (int i = views.size() - 1; result == null && i >= 0; i--)
            {
                ViewObject view = (ViewObject) views.get(i);
                result = view.getViewAt(point);
            }
            return result == null ? super.getViewAt(point) : result;
        }
        else
        {
            return null;
        }
    }

    protected final ArrayList views = new ArrayList();

    private ViewObjectListener childListener = new CompositeViewListener(this);
    public static int count = 0;
    public static boolean controlFlag;
}
