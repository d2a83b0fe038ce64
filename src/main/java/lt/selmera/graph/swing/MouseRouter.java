/*
 * Forwards mouse events that reach the graph panel to the child component under the pointer.
 * updateHover walks down through getComponentAt to the deepest child. It keeps that child as the
 * hover target only if it has mouse or motion listeners, and sends it synthetic exit and enter
 * events when the target changes. A press makes the hovered component the pressed target, which
 * then receives drags until release or click. Every forwarded event is rebuilt with coordinates
 * translated into the target's own space, and the original is consumed.
 */
package lt.selmera.graph.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.EventListener;

class MouseRouter
        implements MouseListener, MouseMotionListener {
    /**
     * Component last found under the pointer that has mouse listeners, or null; never the graph
     * panel itself.
     */
    private Component hovered;
    /**
     * Component that was hovered when the button went down; while non-null it takes events ahead
     * of hovered.
     */
    private Component pressed;
    /**
     * Class objects filled lazily on first use in updateHover, then reused.
     */
    static Class mouseListenerType;
    static Class mouseMotionListenerType;
    private final GraphPanel graphPanel;


    MouseRouter(GraphPanel graphPanel) {
        this.graphPanel = graphPanel;
    }


    /**
     * When GraphPanel.disabled is false, an active press stops the event from reaching hovered, so
     * a drag that leaves its component still goes to it.
     */
    private void dispatch(MouseEvent event) {
        if (this.pressed != null) {

            dispatch(this.pressed, event.getID(), event);

            event.consume();
            if (!GraphPanel.disabled) {
                return;
            }
        }
        if (this.hovered != null) {
            dispatch(this.hovered, event.getID(), event);
            event.consume();
        }
    }


    /**
     * Builds the point by subtracting each ancestor's offset up to the graph panel. A panel point
     * (130,80), with the target at (10,20) inside a child at (100,50), becomes (20,10). getPoint
     * returns a fresh Point, so the source event is not changed.
     */
    private void dispatch(Component component, int id, MouseEvent event) {
        Point point = event.getPoint();
        Component current = component;

        // convert the point into the coordinate space of the target component
        if (GraphPanel.disabled) {
            point.translate(-current.getX(), -current.getY());
            current = current.getParent();
        }
        while (current != null && current != this.graphPanel) {
            point.translate(-current.getX(), -current.getY());
            current = current.getParent();
        }

        // The id is passed in separately so that synthetic MOUSE_ENTERED and MOUSE_EXITED events
        // can be built from any source event.
        component.dispatchEvent(new MouseEvent(component, id, event.getWhen(), event
                .getModifiers(), point.x, point.y, event.getClickCount(), event.isPopupTrigger()));
    }


    private void updateHover(MouseEvent event) {
        int flag = GraphPanel.disabled ? 1 : 0;
        Point point = event.getPoint();
        Component target = this.graphPanel;
        Component child;
        GraphPanel.getLayer(this.graphPanel).setHitTestInverted(true);

        // descend to the deepest component under the point
        while (true) {
            // getComponentAt returns the container itself when no child holds the point, and null
            // when the point is outside it; either ends the descent.
            child = target.getComponentAt(point);
            if (child == null || flag != 0 || child == target) {
                break;
            }
            // Moves the point into the child's coordinates before looking one level deeper.
            point.translate(-child.getX(), -child.getY());
            target = child;
        }

        boolean changed;
        if (child != null && flag != 0) {
            changed = child != target;
        } else {
            GraphPanel.getLayer(this.graphPanel).setHitTestInverted(false);
            // The graph panel is never a hover target, so a pointer over empty panel area clears
            // the hover.
            if (target == this.graphPanel) {
                target = null;
            }
            // only components that listen for mouse events can be hovered
            if ((target != null) && (this.hovered != target))
                try {
                    EventListener[] mouseListeners = target.getListeners(mouseListenerType == null ?
                            (mouseListenerType = MouseListener.class) : mouseListenerType);

                    EventListener[] mouseMotionListeners = target.getListeners(mouseMotionListenerType == null ?
                            (mouseMotionListenerType = MouseMotionListener.class) : mouseMotionListenerType);

                    // A component with neither kind of listener gets no forwarded events, so the
                    // hover stays null over it.
                    if ((mouseListeners.length == 0) && (mouseMotionListeners.length == 0)) {
                        target = null;
                    }
                } catch (NoSuchMethodError e) {
                }
            changed = this.hovered != target;
        }

        // The old target gets its exit before hovered is replaced, then the new target gets its
        // enter; both use the current event's position.
        if (changed) {
            if (this.hovered != null) {
                dispatch(this.hovered, MouseEvent.MOUSE_EXITED, event);
            }
            this.hovered = target;
            if (this.hovered != null) {
                dispatch(this.hovered, MouseEvent.MOUSE_ENTERED, event);
            }
        }
    }


    /**
     * Hover is refreshed first so the press reaches the component under the pointer, and that
     * component becomes pressed only after the press is sent.
     */
    public void mousePressed(MouseEvent event) {
        updateHover(event);
        dispatch(event);
        this.pressed = this.hovered;
    }


    /**
     * The release goes to the pressed component, then capture is cleared, and only then is hover
     * recomputed, so exit and enter fire if the pointer ended elsewhere.
     */
    public void mouseReleased(MouseEvent event) {
        dispatch(event);
        this.pressed = null;
        updateHover(event);
    }


    public void mouseMoved(MouseEvent event) {
        updateHover(event);
        dispatch(event);
    }


    /**
     * Hover is not updated during a drag, so no enter or exit events fire until the release.
     */
    public void mouseDragged(MouseEvent event) {
        dispatch(event);
    }


    public void mouseEntered(MouseEvent event) {
        updateHover(event);
    }


    public void mouseClicked(MouseEvent event) {
        updateHover(event);
        dispatch(event);
        this.pressed = null;
    }


    /**
     * The forwarded event already carries MOUSE_EXITED as its id, so hovered is cleared without
     * sending a second exit.
     */
    public void mouseExited(MouseEvent event) {
        dispatch(event);
        this.hovered = null;
    }


    /**
     * Turns the checked ClassNotFoundException into an unchecked error, keeping only its message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * XORs each character with one of five fixed keys chosen by index modulo 5, so applying it
     * twice returns the input.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        return new String(chars);
    }
}
