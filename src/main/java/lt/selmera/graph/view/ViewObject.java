package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A ViewObject can be thought of as an abstract mapping
 * over a model object. Implement the paint method in
 * a subclass for the purpose of drawing the shape
 * corresponding to the model object
 */
public abstract class ViewObject
{
    /**
     * Adds a view listener to this view's listener list
     */
    public void addViewListener(final ViewObjectListener listener)
    {
        viewListener = ViewListenerPair.combine(viewListener, listener);
    }

    /**
     * Removes a view listener from this view's listener list
     */
    public void removeViewListener(final ViewObjectListener listener)
    {
        viewListener = ViewListenerPair.remove(viewListener, listener);
    }

    /**
     * Determines if a certain point is inside this view's
     * bounding box
     */
    public boolean contains(final Point point)
    {
        return getBoundsInternal().contains(point);
    }

    /**
     * Sets the parent container view for this view
     *
     * @param view The parent view. The new parent is not checked.
     */
    public void setParent(final ViewObject view)
    {
        parent = view;
    }

    /**
     * Returns the parent object of this view. Because
     * there is no validation in the setParent method, there
     * is no guarantee that this method will return the
     * appropriate object
     */
    public ViewObject getParent()
    {
        return parent;
    }

    /**
     * Retrieves the view at a certain coordinate
     *
     * @param point The point used to find the view object
     * @return The view object at point's coordinates or <code>null</code> if
     * nothing could be found
     */
    public ViewObject getViewAt(final Point point)
    {
        return contains(point) ? this : null;
    }

    /**
     * Performs the layout for this view's children . To
     * draw a shape, use the paint method
     *
     * @param g2 Graphics object associated with the
     * component that requires a painting operation
     */
    public void layout(final Graphics2D g2)
    {
    }

    /**
     * Paints this view object.
     *
     * @param g2 Graphics object associated with the
     * component that requires a painting operation
     */
    public abstract void paint(Graphics2D g2);

    protected final ViewObjectListener getViewListener()
    {
        return viewListener;
    }

    public void invalidate()
    {
        fireViewInvalidated(getBoundsInternal());
    }

    public void dispose()
    {
        fireViewDisposed();
    }

    /**
     * Dispatches an event to the event listener list for this view
     */
    protected void fireViewInvalidated(final Rectangle invalid)
    {
        if (quiet) return;
        if (viewListener != null)
        {
            viewListener.viewInvalidated(this, invalid);
        }
    }

    protected final void fireViewChanged()
    {
        if (quiet) return;
        if (viewListener != null)
        {
            viewListener.viewChanged(this);
        }
    }

    protected void fireViewLayoutInvalidated()
    {
        if (quiet) return;
        if (viewListener != null)
        {
            viewListener.viewLayoutInvalidated(this);
        }
    }

    /**
     * Sets the zoom factor (in percent) this view is shown at.
     */
    public void zoom(int zoomFactor)
    {
        this.zoomFactor = zoomFactor;
    }

    /**
     * While quiet, this view fires no invalidation, layout or change events.
     */
    public void setQuiet(boolean quiet)
    {
        this.quiet = quiet;
    }

    protected void fireViewDisposed()
    {
        if (viewListener != null)
        {
            viewListener.viewDisposed(this);
        }
    }

    /**
     * Returns a copy of this view's bounds, or an empty
     * rectangle if no bounds were set.
     */
    public Rectangle getBounds()
    {
        return bounds == null ? new Rectangle() : new Rectangle(bounds);
    }

    /**
     * Returns this view's bounds, or an empty rectangle if no
     * bounds were set. The effect of modifying the object
     * returned by this method is undefined: use getBounds instead.
     */
    public Rectangle getBoundsInternal()
    {
        return bounds == null ? new Rectangle() : bounds;
    }

    /**
     * Sets this view's bounds and fires a viewInvalidated notification
     * covering the old and the new bounds. The rectangle passed in
     * is copied.
     */
    public void setBounds(final Rectangle shape)
    {
        final Rectangle oldBounds = bounds;
        bounds = new Rectangle(shape);
        if (oldBounds == null)
        {
            fireViewInvalidated(new Rectangle(bounds));
        }
        else
        {
            if (!shape.equals(oldBounds))
            {
                oldBounds.add(shape);
                fireViewInvalidated(oldBounds);
            }
        }
    }

    /**
     * This view's parent
     */
    private ViewObject parent;

    /**
     * The listener list used to dispatch events about
     * changes in this object
     */
    private ViewObjectListener viewListener;

    /**
     * This view's bounds
     */
    private Rectangle bounds;

    /**
     * The zoom factor in percent
     */
    protected int zoomFactor = 100;

    private boolean quiet;

    public static boolean countEnabled = false;
    public static int counter, flowState, e, guardCounter, guard, state, toggleState, legacyCounter, flowCounter;
    public static boolean d;
}
