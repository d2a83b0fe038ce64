/*
 * Transparent overlay that paints nothing and whose hit test can be switched off, so lookups by
 * point can pass through it to the components below.
 */
package lt.selmera.graph.swing;

import java.awt.Graphics;

import javax.swing.JComponent;

class GraphOverlayComponent
    extends JComponent
{
    private boolean hitTestInverted;

    private final GraphPanel panel;

    GraphOverlayComponent(GraphPanel panel) {
	this.panel = panel;
	setOpaque(false);
    }

    public void setHitTestInverted(boolean hitTestInverted) {
	this.hitTestInverted = hitTestInverted;
    }

    public void paint(Graphics g) {}

    public boolean contains(int x, int y) {
	boolean rval = super.contains(x, y);
	if (GraphPanel.disabled) {
	    return rval;
        }
	if (!rval) {
	    return false;
        }
	// Inside its bounds, a point counts as contained only while hitTestInverted is false; the flag
	// can shrink the hit area to nothing but never widen it.
	return !hitTestInverted;
    }
}
