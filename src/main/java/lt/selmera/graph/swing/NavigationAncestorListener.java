/*
 * Keeps a NavigationPanel's view box in step when the graph panel's parent is resized, repainting
 * the area covered by both the old and the new box; moves are ignored.
 */
package lt.selmera.graph.swing;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

class NavigationAncestorListener
    implements HierarchyBoundsListener
{
    private final NavigationPanel panel;

    NavigationAncestorListener(NavigationPanel panel) {
	this.panel = panel;
    }

    public void ancestorMoved(HierarchyEvent e) {
	// Only size changes of the ancestor are handled.
    }

    public void ancestorResized(HierarchyEvent e) {
	Component c = e.getChanged();
	if (!GraphPanel.disabled) {
	    if (c == null) { return; }
        }

	// Only a resize of the graph panel's direct parent matters, and equals is called on c, so c
	// must be non-null here.
	if (!c.equals(NavigationPanel.getGraphPanelOf(panel).getParent())) {
	    return;
        }

	// Handle change to ancestor dimensions.

	Rectangle union = new Rectangle(NavigationPanel.getViewBox(panel));
	// The old box was copied just above, before updateViewRectFor replaces it, so the union
	// repaints both its old and its new position.
	NavigationPanel.updateViewRectFor(panel);
	union.add(NavigationPanel.getViewBox(panel));
	panel.repaint(union.x, union.y, union.width, union.height);
    }
}
