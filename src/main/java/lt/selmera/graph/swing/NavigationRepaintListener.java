/*
 * Mirrors graph panel repaint requests onto a NavigationPanel. Each dirty rectangle is scaled into
 * navigation coordinates, widened by a margin, merged into the panel's off-screen bounds and
 * repainted.
 */
package lt.selmera.graph.swing;

import java.awt.Rectangle;

class NavigationRepaintListener
    extends GraphPanelListenerAdapter
{
    private final NavigationPanel panel;

    NavigationRepaintListener(NavigationPanel panel) {
	this.panel = panel;
    }

    public void repaintRequested(Rectangle dirty) {
	// Scale the dirty rectangle into navigation coordinates with a 2-pixel margin
	// and accumulate it into the off-screen bounds.
	int tLeft = (int)(dirty.x * NavigationPanel.getScaleOf(panel)) - 2;
	// Example with scale 0.1: dirty 100,50,300,200 becomes 8,3,34,24, because x and y are
	// truncated and moved back by 2, and width and height are truncated and grown by 4.
	int tTop = (int)(dirty.y * NavigationPanel.getScaleOf(panel)) - 2;
	int tWidth = (int)(dirty.width * NavigationPanel.getScaleOf(panel)) + 4;
	int tHeight = (int)(dirty.height * NavigationPanel.getScaleOf(panel)) + 4;
	Rectangle dRect = NavigationPanel.getOffscreenBounds(panel);
	if (!GraphPanel.disabled) {
	    // The first dirty rectangle starts the off-screen bounds; later ones are merged into that
	    // same rectangle in place.
	    if (dRect == null) {
		NavigationPanel.setOffscreenBounds(panel, new Rectangle(tLeft, tTop, tWidth, tHeight));
		if (!GraphPanel.disabled) {
		    panel.repaint(tLeft, tTop, tWidth, tHeight);
		    return;
		}
            }
	    dRect = NavigationPanel.getOffscreenBounds(panel);
	}
	// Rectangle.add grows dRect to the smallest rectangle holding both, so along this path the
	// off-screen bounds only grow.
	dRect.add(new Rectangle(tLeft, tTop, tWidth, tHeight));
	panel.repaint(tLeft, tTop, tWidth, tHeight);
    }
}
