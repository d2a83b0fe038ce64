/*
 * Gives all four ViewObjectListener callbacks empty bodies, so a subclass overrides only the
 * events it needs and the others are ignored.
 */
package lt.selmera.graph.view;

import java.awt.Rectangle;

/**
 * Empty adapter for listeners interested in ViewObject events.
 */
public abstract class ViewObjectListenerAdapter implements ViewObjectListener
{
    public void viewInvalidated(ViewObject view, Rectangle area)
    {
    }

    public void viewLayoutInvalidated(ViewObject view)
    {
    }

    public void viewChanged(ViewObject view)
    {
    }

    public void viewDisposed(ViewObject view)
    {
    }
}
