package lt.selmera.graph.view;

import java.awt.Rectangle;

/**
 * Listener for the events of a ViewObject.
 */
public interface ViewObjectListener
{
    public void viewInvalidated(ViewObject view, Rectangle area);

    public void viewLayoutInvalidated(ViewObject view);

    public void viewChanged(ViewObject view);

    public void viewDisposed(ViewObject view);
}
