/*
 * Adapts a GraphPanel to the GraphViewContainer interface. Graphics, repaint, revalidation and key
 * listener calls go straight to the panel, and prioritized mouse listeners go to the panel's mouse
 * handler. Each repaint is also reported through fireRepaintRequested, so listeners on the panel
 * learn which region became dirty.
 */
package lt.selmera.graph.swing;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import lt.selmera.graph.GraphViewContainer;

class GraphPanelViewContainer
    implements GraphViewContainer, Serializable
{
    private final GraphPanel panel;

    GraphPanelViewContainer(GraphPanel panel) {
	this.panel = panel;
    }

    public Graphics2D getUpdateGraphics() {
	return (Graphics2D)panel.getGraphics();
    }

    public void repaint(Rectangle r) {
	// A null rectangle means the whole panel: it is repainted, and listeners get a rectangle from
	// the origin with the panel's current size, e.g. 0,0,640,480 for a 640x480 panel.
	if (r == null) {
	    panel.repaint();
	    panel.fireRepaintRequested(new Rectangle(0, 0,
		panel.getWidth(), panel.getHeight()));
	    if (!GraphPanel.disabled) { return; }
	}
	panel.repaint(r.x, r.y, r.width, r.height);
	// A new Rectangle is built rather than passing r on, so a listener that changes it leaves the
	// caller's rectangle untouched.
	panel.fireRepaintRequested(new Rectangle(r.x, r.y, r.width, r.height));
    }

    public void revalidate() {
	panel.revalidate();
    }

    public void addKeyListener(KeyListener kl) {
	panel.addKeyListener(kl);
    }

    public void removeKeyListener(KeyListener kl) {
	panel.removeKeyListener(kl);
    }

    public void addMouseListener(int priority, MouseListener ml) {
	GraphPanel.getMouseHandler(panel).addMouseListener(priority, ml);
    }

    public void removeMouseListener(int priority, MouseListener ml) {
	GraphPanel.getMouseHandler(panel).removeMouseListener(priority, ml);
    }

    public void addMouseMotionListener(int priority, MouseMotionListener mml) {
	GraphPanel.getMouseHandler(panel).addMouseMotionListener(priority, mml);
    }

    public void removeMouseMotionListener(int priority, MouseMotionListener mml) {
	GraphPanel.getMouseHandler(panel).removeMouseMotionListener(priority, mml);
    }
}
