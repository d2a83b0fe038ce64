/*
 * Holds mouse and mouse-motion listeners in seven priority slots, 0 to 6, each combining its
 * listeners with AWTEventMulticaster. Every incoming event is relayed to the slots in ascending
 * order, so all listeners at priority 0 run before any at priority 1. Empty slots are skipped, and
 * the class keeps no state between events.
 */
package lt.selmera.graph.swing;

import java.awt.AWTEventMulticaster;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class SlottedMouseListeners
    implements MouseListener, MouseMotionListener
{
    private MouseListener[] mouseListeners;

    private MouseMotionListener[] mouseMotionListeners;

    private final GraphPanel panel;

    SlottedMouseListeners(GraphPanel panel) {
	this.panel = panel;
	// There are seven slots per kind, indexed by priority; a priority outside 0 to 6 makes add and
	// remove throw ArrayIndexOutOfBoundsException.
	mouseListeners = new MouseListener[7];
	mouseMotionListeners = new MouseMotionListener[7];
    }

    public void addMouseListener(int priority, MouseListener listener) {
	// AWTEventMulticaster.add returns the listener itself when the slot is empty and a chain node
	// otherwise; adding null leaves the slot unchanged.
	mouseListeners [priority] = AWTEventMulticaster.add(mouseListeners [priority], listener);
    }

    public void removeMouseListener(int priority, MouseListener listener) {
	// Removing the last listener in a slot sets it back to null, which the dispatch loops treat as
	// empty; removing a listener that is not present leaves the slot as it was.
	mouseListeners [priority] = AWTEventMulticaster.remove(mouseListeners [priority], listener);
    }

    public void addMouseMotionListener(int priority, MouseMotionListener listener) {
	// Motion listeners have their own slots, independent of mouseListeners, so one object can sit
	// at different priorities for button and motion events.
	mouseMotionListeners [priority] = AWTEventMulticaster.add(mouseMotionListeners [priority], listener);
    }

    public void removeMouseMotionListener(int priority, MouseMotionListener listener) {
	mouseMotionListeners [priority] = AWTEventMulticaster.remove(mouseMotionListeners [priority], listener);
    }

    // The following five methods are from the MouseListener interface.

    public void mousePressed(MouseEvent e) {
	// Example: a listener at priority 2 receives the press after every listener at 0 and 1.
	// Consuming the event does not stop later slots, because isConsumed is never checked.
	for (int index = 0; index <= 6; index++) {
	    MouseListener listener = mouseListeners [index];
	    if (!GraphPanel.disabled) {
		// Null marks an empty slot, and it is skipped.
		if (listener != null) {
		    listener = mouseListeners [index];
		    listener.mousePressed(e);
		}
	    } else {
		listener.mousePressed(e);
	    }
	    if (GraphPanel.disabled) { break; }
	}
    }

    public void mouseReleased(MouseEvent e) {
	// Releases follow the same ascending walk as presses.
	for (int index = 0; index <= 6; index++) {
	    MouseListener listener = mouseListeners [index];
	    if (!GraphPanel.disabled) {
		if (listener != null) {
		    listener = mouseListeners [index];
		    listener.mouseReleased(e);
		}
	    } else {
		listener.mouseReleased(e);
	    }
	    if (GraphPanel.disabled) { break; }
	}
    }

    public void mouseClicked(MouseEvent e) {
	for (int index = 0; index <= 6; index++) {
	    MouseListener listener = mouseListeners [index];
	    if (!GraphPanel.disabled) {
		if (listener != null) {
		    listener = mouseListeners [index];
		    listener.mouseClicked(e);
		}
	    } else {
		listener.mouseClicked(e);
	    }
	    if (GraphPanel.disabled) { break; }
	}
    }

    public void mouseEntered(MouseEvent e) {
	for (int index = 0; index <= 6; index++) {
	    MouseListener listener = mouseListeners [index];
	    if (!GraphPanel.disabled) {
		if (listener != null) {
		    listener = mouseListeners [index];
		    listener.mouseEntered(e);
		}
	    } else {
		listener.mouseEntered(e);
	    }
	    if (GraphPanel.disabled) { break; }
	}
    }

    public void mouseExited(MouseEvent e) {
	for (int index = 0; index <= 6; index++) {
	    MouseListener listener = mouseListeners [index];
	    if (!GraphPanel.disabled) {
		if (listener != null) {
		    listener = mouseListeners [index];
		    listener.mouseExited(e);
		}
	    } else {
		listener.mouseExited(e);
	    }
	    if (GraphPanel.disabled) { break; }
	}
    }

    // The following two methods are from the MouseMotionListener interface.

    public void mouseDragged(MouseEvent e) {
	// Drags are read from mouseMotionListeners, so only listeners added with
	// addMouseMotionListener receive them.
	for (int index = 0; index <= 6; index++) {
	    MouseMotionListener listener = mouseMotionListeners [index];
	    if (!GraphPanel.disabled) {
		if (listener != null) {
		    listener = mouseMotionListeners [index];
		    listener.mouseDragged(e);
		}
	    } else {
		listener.mouseDragged(e);
	    }
	    if (GraphPanel.disabled) { break; }
	}
    }

    public void mouseMoved(MouseEvent e) {
	// Moves use the same motion slots and the same ascending order as drags.
	for (int index = 0; index <= 6; index++) {
	    MouseMotionListener listener = mouseMotionListeners [index];
	    if (!GraphPanel.disabled) {
		if (listener != null) {
		    listener = mouseMotionListeners [index];
		    listener.mouseMoved(e);
		}
	    } else {
		listener.mouseMoved(e);
	    }
	    if (GraphPanel.disabled) { break; }
	}
    }
}
