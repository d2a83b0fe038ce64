/*
 * Keeps a navigation panel in step with its viewport: when a resized ancestor is a JViewport, it
 * recomputes the panel's view rectangle and then repaints the panel, and it ignores ancestor
 * moves.
 */
package lt.selmera.graph.swing;

import java.awt.Component;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

import javax.swing.JViewport;

class ViewportResizeListener implements HierarchyBoundsListener
{
    public void ancestorMoved(HierarchyEvent e)
    {
    }

    public void ancestorResized(HierarchyEvent e)
    {
        Component changed = e.getChanged();
        if ((changed != null) && (changed instanceof JViewport))
        {
            lt.selmera.graph.swing.NavigationPanel.updateViewRectFor(navigationPanel);
            navigationPanel.repaint();
        }
    }

    ViewportResizeListener(final NavigationPanel panel)
    {
        navigationPanel = panel;
    }

    private final NavigationPanel navigationPanel;
}
