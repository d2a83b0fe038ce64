/*
 * Routes the graph view's mouse events to listeners registered per view object, bubbling each
 * event from the hovered view up through its parents until a listener consumes it. updateHover
 * tracks which view is under the pointer and sends exit and enter events along the parent chain
 * when it changes. Listeners are kept in two tables keyed by view, each value a single listener or
 * an AWTEventMulticaster chain; views with no entry get default adapters built around this
 * distributor.
 */
package lt.selmera.graph.plugins;

import java.awt.AWTEventMulticaster;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.ViewObjectListener;

public class MouseEventDistributor extends AbstractGraphViewPlugin implements MouseListener, MouseMotionListener
{
    /**
     * Holds a view's key only while it has at least one mouse listener.
     */
    private final Hashtable mouseListeners = new Hashtable();
    private final Hashtable motionListeners = new Hashtable();
    private final MouseListener defaultMouseListener = new DistributorMouseAdapter(this);
    private final MouseMotionListener defaultMotionListener = new DistributorMouseMotionAdapter(this);
    private final ViewObjectListener viewListener = new DisposedViewListener(this);
    private ViewObject hovered;

    public void install(GraphView graphView)
    {
        super.install(graphView);
        graphView.addMouseListener(3, this);
        graphView.addMouseMotionListener(3, this);
    }

    public void uninstall(GraphView graphView)
    {
        graphView.removeMouseMotionListener(3, this);
        graphView.removeMouseListener(3, this);
        super.uninstall(graphView);
    }

    public void addMouseListener(ViewObject view, MouseListener l)
    {
        view.addViewListener(viewListener);
        Object old = mouseListeners.get(view);
        mouseListeners.put(view, AWTEventMulticaster.add((MouseListener) old, l));
    }

    public void addMouseMotionListener(ViewObject view, MouseMotionListener l)
    {
        view.addViewListener(viewListener);
        Object old = motionListeners.get(view);
        motionListeners.put(view, AWTEventMulticaster.add((MouseMotionListener) old, l));
    }

    public void removeMouseListener(ViewObject view, MouseListener l)
    {
        view.removeViewListener(viewListener);
        Object old = mouseListeners.get(view);
        // AWTEventMulticaster.remove returns null once the last listener is gone, and the entry is
        // then dropped.
        Object n = AWTEventMulticaster.remove((MouseListener) old, l);
        if (n == null)
            mouseListeners.remove(view);
        else
            mouseListeners.put(view, n);
    }

    public void removeMouseMotionListener(ViewObject view, MouseMotionListener l)
    {
        view.removeViewListener(viewListener);
        Object old = motionListeners.get(view);
        Object n = AWTEventMulticaster.remove((MouseMotionListener) old, l);
        if (n == null)
            motionListeners.remove(view);
        else
            motionListeners.put(view, n);
    }

    protected MouseListener getMouseListenerFor(ViewObject view)
    {
        Object listener = null;
        if (view != null)
            listener = mouseListeners.get(view);
        // Falling back to the default adapter means dispatch loops never call a null listener.
        return (listener == null) ? defaultMouseListener : ((MouseListener) listener);
    }

    protected MouseMotionListener getMouseMotionListenerFor(ViewObject view)
    {
        Object listener = null;
        if (view != null)
            listener = motionListeners.get(view);
        return (listener == null) ? defaultMotionListener : (MouseMotionListener) listener;
    }

    private ViewObject parentOf(ViewObject view)
    {
        return view.getParent();
    }

    // returns whichever of the two views is an ancestor of (or equal to) the other, or null
    private ViewObject commonAncestor(ViewObject v1, ViewObject v2)
    {
        // Example: a pin and its node yield the node; two views on separate branches yield null,
        // and updateHover then walks both chains to the root.
        if (v1 == null || v2 == null)
            return null;
        ViewObject w1 = v1;
        while (w1 != null)
        {
            if (v2 == w1)
                return w1;
            w1 = parentOf(w1);
        }
        ViewObject w2 = v2;
        while (w2 != null)
        {
            if (v1 == w2)
                return w2;
            w2 = parentOf(w2);
        }
        return null;
    }

    /**
     * Exits run from the old hovered view up to the common ancestor, excluding it, innermost
     * first; enters run the same way from the new view. Example: moving from pin P to its node N
     * exits P only and enters nothing. Moving from P onto empty space (target null) exits P and
     * every parent up to the root.
     */
    private void updateHover(MouseEvent e)
    {
        ViewObject target = getGraphView().getViewAt(e.getPoint());
        if (hovered != target)
        {
            ViewObject ancestor = commonAncestor(target, hovered);
            ViewObject view = hovered;
            while (view != ancestor)
            {
                getMouseListenerFor(view).mouseExited(e);
                view = parentOf(view);
            }
            hovered = target;
            view = hovered;
            while (view != ancestor)
            {
                getMouseListenerFor(view).mouseEntered(e);
                view = parentOf(view);
            }
        }
    }

    public void mouseClicked(MouseEvent e)
    {
        updateHover(e);
        ViewObject view = hovered;
        while (view != null && !e.isConsumed())
        {
            getMouseListenerFor(view).mouseClicked(e);
            view = parentOf(view);
        }
    }

    /**
     * Hover is not updated while dragging, so drag events keep going to the view where the press
     * happened.
     */
    public void mouseDragged(MouseEvent e)
    {
        ViewObject view = hovered;
        while (view != null && !e.isConsumed())
        {
            getMouseMotionListenerFor(view).mouseDragged(e);
            view = parentOf(view);
        }
    }

    public void mouseMoved(MouseEvent e)
    {
        updateHover(e);
        ViewObject view = hovered;
        while (view != null && !e.isConsumed())
        {
            getMouseMotionListenerFor(view).mouseMoved(e);
            view = parentOf(view);
        }
    }

    public void mousePressed(MouseEvent e)
    {
        updateHover(e);
        ViewObject view = hovered;
        while (view != null && !e.isConsumed())
        {
            getMouseListenerFor(view).mousePressed(e);
            view = parentOf(view);
        }
    }

    /**
     * Release goes to the view hovered during the press and drag; hover is recomputed only
     * afterwards, so exits and enters follow it.
     */
    public void mouseReleased(MouseEvent e)
    {
        ViewObject view = hovered;
        while (view != null && !e.isConsumed())
        {
            getMouseListenerFor(view).mouseReleased(e);
            view = parentOf(view);
        }
        updateHover(e);
    }

    public void mouseEntered(MouseEvent e)
    {
        updateHover(e);
    }

    /**
     * Leaving the component exits every view in the hovered chain, and hovered is cleared so the
     * next entry fires enters from scratch.
     */
    public void mouseExited(MouseEvent e)
    {
        ViewObject view = hovered;
        while (view != null)
        {
            getMouseListenerFor(view).mouseExited(e);
            view = parentOf(view);
        }
        hovered = null;
    }

    /**
     * Gives code in this package access to the listener tables.
     */
    static Hashtable mouseListenersOf(MouseEventDistributor distributor)
    {
        return distributor.mouseListeners;
    }

    static Hashtable motionListenersOf(MouseEventDistributor distributor)
    {
        return distributor.motionListeners;
    }
}
