/*
 * Transparent, unbuffered panel for a JComponentBlock. It paints only while the block reports that
 * it is painting. It claims a point only where the graph view shows the block's owner, or an
 * object nested under it. It also acts as its own validate root and focus cycle root.
 */
package lt.selmera.graph.swing;

import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

import lt.selmera.graph.view.ViewObject;

class JComponentBlockPanel
    extends JPanel
{
    private final JComponentBlock block;

    private Point scratchPoint;

    JComponentBlockPanel(JComponentBlock block) {
	this.block = block;
	scratchPoint = new Point();
	setOpaque(false);
	setDoubleBuffered(false);
    }

    public boolean contains(int x, int y) {
	ViewObject viewObject;
	if (!GraphPanel.disabled) {
	    if (!super.contains(x, y)) {
		return false;
            }
	    // The local point is shifted by this panel's position into its parent's coordinates before
	    // being passed to getViewAt; scratchPoint is reused so no Point is allocated per test.
	    scratchPoint.x = x + getX();
	    scratchPoint.y = y + getY();
        }
	viewObject = JComponentBlock.getPanel(block).getView().getViewAt(scratchPoint);
	// Walks up from the view object under the point, so a hit on anything nested under the owner
	// also counts as inside; reaching the top without meeting the owner means outside.
	while (viewObject != null) {
	    if (!GraphPanel.disabled) {
		if (viewObject == JComponentBlock.getOwner(block)) {
		    return true;
                }
		viewObject = viewObject.getParent();
	    }
	    if (GraphPanel.disabled) {
               break;
            }
        }
	return false;
    }

    public void paint(Graphics g) {
	// Paint only while the block itself is painting.
	if (!GraphPanel.disabled) {
	    if (!JComponentBlock.isPainting(block)) {
		return;
            }
        }
	super.paint(g);
    }

    public boolean isValidateRoot() {
	return true;
    }

    public boolean isFocusCycleRoot() {
	return true;
    }

}
