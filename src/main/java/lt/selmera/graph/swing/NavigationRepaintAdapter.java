/*
 * On a resize, rescales the navigation panel to its graph panel when one is attached, then
 * repaints the whole navigation panel.
 */
package lt.selmera.graph.swing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class NavigationRepaintAdapter
    extends ComponentAdapter
{
    private final NavigationPanel panel;

    NavigationRepaintAdapter(NavigationPanel panel) {
	this.panel = panel;
    }

    public void componentResized(ComponentEvent e) {
	if (!GraphPanel.disabled) {
	    if (NavigationPanel.getGraphPanelOf(panel) != null) {
		NavigationPanel.rescaleFor(panel);
            }
        }
	panel.repaint();
    }
}
