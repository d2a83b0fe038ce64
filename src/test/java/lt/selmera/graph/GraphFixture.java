/*
 * Gives tests a GraphView without a window. The fixture stands in as the view's container: it
 * registers itself through setContainer and paints into an in-memory image. It keeps mouse and
 * motion listeners in seven numbered slots and dispatches synthetic events to them from slot 0 up.
 * Model is a list-and-map graph model whose mutators fire the matching AbstractGraphModel event
 * after changing its data, so the view sees the new state. Tests change a model, then call paint
 * to lay out and draw, then inspect node positions or count the non-white pixels in an area.
 */
package lt.selmera.graph;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import lt.selmera.graph.view.NodeView;

/**
 * The caller's side of a GraphView in tests: a container that paints into an image and keeps the
 * mouse listeners by slot (dispatched from slot 0 up, as the graph panel does), and a model.
 */
public class GraphFixture implements GraphViewContainer {
    /** Nodes of any kind; a node's links start at its pins, which may be the node itself. */
    public static class Model extends AbstractGraphModel {
        /**
         * Node order is insertion order, and getNodes returns the nodes in that order.
         */
        public final List<Object> nodes = new ArrayList<Object>();
        /**
         * Maps a pin to the targets of its links; a pin with no links has no entry.
         */
        public final Map<Object, List<Object>> links = new HashMap<Object, List<Object>>();

        public Model(Object... nodes) {
            this.nodes.addAll(Arrays.asList(nodes));
        }

        /**
         * Changes data without firing, so it suits building a model before a view exists; addLink
         * is the firing variant.
         */
        public Model link(Object from, Object to) {
            links.computeIfAbsent(from, k -> new ArrayList<Object>()).add(to);
            return this;
        }

        public void add(Object node) { nodes.add(node); fireNodeAdded(node); }
        /**
         * Drops the node's own outgoing links and every link that points to it, then fires, so
         * listeners see a model with no trace of the node.
         */
        public void remove(Object node) {
            nodes.remove(node); links.remove(node);
            for (List<Object> l : links.values()) l.remove(node);
            fireNodeRemoved(node);
        }
        public void change(Object node) { fireNodeChanged(node); }
        public void addLink(Object from, Object to) { link(from, to); fireLinkAdded(from, to); }
        /**
         * Throws NullPointerException if from never had a link, since links.get then returns null.
         */
        public void removeLink(Object from, Object to) { links.get(from).remove(to); fireLinkRemoved(from, to); }
        public void reset() { fireModelChanged(); }

        /**
         * Returns a copy, so a listener that adds or removes nodes during iteration does not
         * disturb this iterator.
         */
        public Iterator getNodes() { return new ArrayList<Object>(nodes).iterator(); }

        /**
         * A pin without links gives an empty iterator instead of null.
         */
        public Iterator getLinksFrom(Object pin) {
            List<Object> l = links.get(pin);
            return l == null ? Collections.emptyIterator() : new ArrayList<Object>(l).iterator();
        }
    }

    public final GraphView view;
    /**
     * A fixed 700×500 canvas; paint and inked work on this one image and clip to it.
     */
    public final BufferedImage image = new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB);
    /**
     * Slots 0 to 6 only; registering in a higher slot throws ArrayIndexOutOfBoundsException.
     */
    public final MouseListener[] mouse = new MouseListener[7];
    public final MouseMotionListener[] motion = new MouseMotionListener[7];
    public KeyListener keys;
    /**
     * MouseEvent needs a non-null source component, so a plain panel stands in; tests may replace
     * it.
     */
    public Component source = new JPanel();
    /**
     * Counts repaint requests only; the area asked for is ignored.
     */
    public int repaints;

    public GraphFixture(GraphView view) {
        this.view = view;
        // The view calls back into this fixture for graphics, repaints and listener registration
        // from this point on.
        view.setContainer(this);
    }

    public GraphFixture(Model model) {
        this(new GraphView(model));
    }

    public NodeView node(Object node) {
        return (NodeView) view.nodeRegistry.getViewFor(node);
    }

    public Point at(Object node) {
        return node(node).getPosition();
    }

    /** Lays the view out and paints it on white. */
    public BufferedImage paint() {
        // The result is dropped; the call runs before drawing so that positions are settled first.
        view.getBounds();
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        view.paint(g);
        g.dispose();
        return image;
    }

    /** Counts the pixels that are not white inside r. */
    public int inked(Rectangle r) {
        int n = 0;
        // Bounds are clamped to the image, so for r = (-5, -5, 10, 10) only the 5×5 pixels from
        // the origin are counted.
        for (int x = Math.max(0, r.x); x < Math.min(image.getWidth(), r.x + r.width); x++)
            for (int y = Math.max(0, r.y); y < Math.min(image.getHeight(), r.y + r.height); y++)
                if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) n++;
        return n;
    }

    /** Sends a mouse event to every slot in turn; mods are extended modifiers. */
    public MouseEvent fire(int id, Point p, int mods) {
        // The button is BUTTON3 only when its down mask is set; any other mask, including none on
        // release, reports BUTTON1.
        int button = (mods & MouseEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        MouseEvent e = new MouseEvent(source, id, 0, mods, p.x, p.y, 1, false, button);
        // Within a slot, motion listeners are called before mouse listeners. Drags and moves reach
        // only motion listeners, while presses, releases and clicks reach only mouse listeners.
        for (int i = 0; i < 7; i++) {
            if (id == MouseEvent.MOUSE_DRAGGED && motion[i] != null) motion[i].mouseDragged(e);
            if (id == MouseEvent.MOUSE_MOVED && motion[i] != null) motion[i].mouseMoved(e);
            if (mouse[i] == null) continue;
            if (id == MouseEvent.MOUSE_PRESSED) mouse[i].mousePressed(e);
            if (id == MouseEvent.MOUSE_RELEASED) mouse[i].mouseReleased(e);
            if (id == MouseEvent.MOUSE_CLICKED) mouse[i].mouseClicked(e);
        }
        // The event is returned so callers can inspect it, for example to see whether it was
        // consumed.
        return e;
    }

    /** Press, click and release at p. */
    public void click(Point p, int mods) {
        // Only the press carries BUTTON1_DOWN_MASK, matching AWT, where release and click report
        // the state after the button goes up.
        fire(MouseEvent.MOUSE_PRESSED, p, mods | MouseEvent.BUTTON1_DOWN_MASK);
        fire(MouseEvent.MOUSE_RELEASED, p, mods);
        fire(MouseEvent.MOUSE_CLICKED, p, mods);
    }

    /** Press at from, drag in two steps to to, release there. */
    public void drag(Point from, Point to, int mods) {
        mods |= MouseEvent.BUTTON1_DOWN_MASK;
        fire(MouseEvent.MOUSE_PRESSED, from, mods);
        // The midpoint gives listeners an intermediate drag; from (0,0) to (10,20) it is (5,10).
        fire(MouseEvent.MOUSE_DRAGGED, new Point((from.x + to.x) / 2, (from.y + to.y) / 2), mods);
        fire(MouseEvent.MOUSE_DRAGGED, to, mods);
        // The release clears the button bit again, as a real release would.
        fire(MouseEvent.MOUSE_RELEASED, to, mods & ~MouseEvent.BUTTON1_DOWN_MASK);
    }

    /**
     * A new Graphics2D on the shared image is returned on each call.
     */
    public Graphics2D getUpdateGraphics() { return image.createGraphics(); }
    public void repaint(Rectangle area) { repaints++; }
    public void revalidate() { }
    /**
     * The multicaster chains listeners, so several can share one slot, and removing one leaves the
     * others.
     */
    public void addKeyListener(KeyListener l) { keys = AWTEventMulticaster.add(keys, l); }
    public void removeKeyListener(KeyListener l) { keys = AWTEventMulticaster.remove(keys, l); }
    public void addMouseListener(int slot, MouseListener l) { mouse[slot] = AWTEventMulticaster.add(mouse[slot], l); }
    public void removeMouseListener(int slot, MouseListener l) { mouse[slot] = AWTEventMulticaster.remove(mouse[slot], l); }
    public void addMouseMotionListener(int slot, MouseMotionListener l) { motion[slot] = AWTEventMulticaster.add(motion[slot], l); }
    public void removeMouseMotionListener(int slot, MouseMotionListener l) { motion[slot] = AWTEventMulticaster.remove(motion[slot], l); }
}
