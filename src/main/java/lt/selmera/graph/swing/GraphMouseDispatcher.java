package lt.selmera.graph.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.EventListener;

class GraphMouseDispatcher
    implements MouseListener, MouseMotionListener
{
    private Component overComponent;

    private Component pressedComponent;

    private final GraphPanel panel;

    GraphMouseDispatcher(GraphPanel panel) {
	this.panel = panel;
    }

    private void dispatchMouseEvent(MouseEvent e) {
	/*
	** If a component has captured the mouse (because a button is currently
	** pressed), forward the event to that component.  Otherwise, forward
	** it to whatever the cursor is currently over.
	*/
	Component target = pressedComponent;
	if (!GraphPanel.disabled) {
	    if (pressedComponent != null) {
		dispatchToComponent(pressedComponent, e.getID(), e);
		e.consume();
		if (!GraphPanel.disabled) {
                    return;
		}
            }
	    if (GraphPanel.disabled) {
		dispatchToComponent(overComponent, e.getID(), e);
		e.consume();
		return;
	    }
	    target = overComponent;
	}
	if (target == null) {
	    return;
	}
	dispatchToComponent(overComponent, e.getID(), e);
	e.consume();
    }

    private void dispatchToComponent(Component component, int id, MouseEvent e)
    {
	// Translate event coordinates to the component's space.
	Point location = e.getPoint();
	for (Component c = component; c != null; c = c.getParent()) {
	    if (!GraphPanel.disabled) {
		if (c == panel) {
                    break;
                }
		location.translate(-c.getX(), -c.getY());
            }
	    if (GraphPanel.disabled) {
		break;
	    }
	}

	component.dispatchEvent(new MouseEvent(component, id, e.getWhen(), e.getModifiers(),
				       location.x, location.y, e.getClickCount(),
				       e.isPopupTrigger()));
    }

    private void updateHoverTarget(MouseEvent e) {
	// See if the mouse is hovering over a different component.

	Point location = e.getPoint();
	Component newOverComponent = panel;
	GraphPanel.getLayer(panel).setHitTestInverted(true);
	Component hit;
	while (true) {
	    if (newOverComponent instanceof Container) {
		Container cont = (Container)newOverComponent;
		hit = cont.findComponentAt(location);
		if (!GraphPanel.disabled) {
		    if (GraphPanel.disabled) { hit =
                    cont.getComponentAt(location); }
                }
            } else {
		hit = newOverComponent.getComponentAt(location);
            }
	    if (GraphPanel.disabled) {
		break;
            }
	    if ((hit != null) && (hit != newOverComponent)) {
		// Translate coordinates to the coordinate space of the
		// component.
		location.translate(-hit.getX(), -hit.getY());
		newOverComponent = hit;
		continue;
	    }
	    GraphPanel.getLayer(panel).setHitTestInverted(false);
	    break;
	}
	if (GraphPanel.disabled) {
	    if (hit == null) {
		return;
	    }
	    dispatchToComponent(overComponent, MouseEvent.MOUSE_ENTERED, e);
	    return;
	}
	if (newOverComponent == panel) {
	    newOverComponent = null;
	}
	if ((newOverComponent != null) && (overComponent != newOverComponent)) {
	    try {
		// A component without mouse listeners does not become the hover target.
		EventListener[] mouseListeners = newOverComponent.getListeners(MouseListener.class);

		EventListener[] mouseMotionListeners = newOverComponent.getListeners(MouseMotionListener.class);

		if ((mouseListeners.length == 0)
		    && (mouseMotionListeners.length == 0))
		{
		    newOverComponent = null;
		}
	    }
	    catch (NoSuchMethodError ex) {
		// getListeners() is not available; keep the component as the target.
	    }
	}

	if (overComponent == newOverComponent) {
	    return;
	}
	if (overComponent != null) {
	    dispatchToComponent(overComponent, MouseEvent.MOUSE_EXITED, e);
	}
	overComponent = newOverComponent;
	if (overComponent != null) {
	    dispatchToComponent(overComponent, MouseEvent.MOUSE_ENTERED, e);
	}
    }

    private static String decipher(String s) {
	char[] c = s.toCharArray();
	int index = 0;
	do {
	    char before, after;

	    before = c [index];
	    switch (index % 5) {
		case 0 : { after = 6; break; }
		case 1 : { after = 45; break; }
		case 2 : { after = 80; break; }
		case 3 : { after = 57; break; }
		default : { after = 119; break; }
	    }
	    c [index] = ((char )(before ^ after));
	    index++;
	} while (index < c.length);
	return new String(c);
    }

    public void mousePressed(MouseEvent e) {
	updateHoverTarget(e);
	dispatchMouseEvent(e);
	// The component under the cursor captures the mouse until release.
	pressedComponent = overComponent;
    }

    public void mouseReleased(MouseEvent e) {
	dispatchMouseEvent(e);
	pressedComponent = null;

	// The component under the mouse may have changed while the button was held.
	updateHoverTarget(e);
    }

    public void mouseClicked(MouseEvent e) {
	// As always, determine whether the hover target has changed.
	updateHoverTarget(e);

	dispatchMouseEvent(e);
	pressedComponent = null;
    }

    public void mouseEntered(MouseEvent e) {
	// Sends an enter event to the component under the cursor, if it changed.
	updateHoverTarget(e);
    }

    public void mouseExited(MouseEvent e) {
	dispatchMouseEvent(e);
	overComponent = null;
    }

    // The following two methods are from the MouseMotionListener interface.

    public void mouseMoved(MouseEvent e) {
	updateHoverTarget(e);
	dispatchMouseEvent(e);
    }

    public void mouseDragged(MouseEvent e) {
	dispatchMouseEvent(e);
    }
}
