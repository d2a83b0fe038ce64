/*
 * Reacts to a resize by rescaling and fully repainting the navigation panel, and to a move by
 * recomputing its view box.
 */
package lt.selmera.graph.swing;

import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class NavigationResizeAdapter
    extends ComponentAdapter
{
    private final NavigationPanel panel;

    NavigationResizeAdapter(NavigationPanel panel) {
	this.panel = panel;
    }

    public void componentResized(ComponentEvent e) {
	NavigationPanel.rescaleFor(panel);
	panel.repaint();
    }

    public void componentMoved(ComponentEvent e) {
	// Moves are ignored while a drag anchor is set; otherwise the old and new view boxes are
	// unioned and only that area is repainted.
	if (NavigationPanel.getDragAnchor(panel) == null) {
	    Rectangle union = new Rectangle(NavigationPanel.getViewBox(panel));
	    NavigationPanel.updateViewRectFor(panel);
	    union.add(NavigationPanel.getViewBox(panel));
	    panel.repaint(union.x, union.y, union.width, union.height);
	}
    }
}
