/*
 * Exercises the graph view plug-ins on a three-node model in which A links to B and C, painted
 * through GraphFixture and driven by synthetic clicks, drags and raw mouse events. Each test gets
 * fresh fields, since JUnit builds a new instance per test. The instance initialiser logs
 * selection changes into events as "+node" or "-node", so the tests can assert the order of
 * selection callbacks. Plug-ins go in through install, which paints once afterwards, and the tests
 * then check the resulting selection, node positions, links and inked pixels.
 */
package lt.selmera.graph.plugins;

import static java.awt.event.InputEvent.CTRL_DOWN_MASK;
import static java.awt.event.InputEvent.SHIFT_DOWN_MASK;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import lt.selmera.graph.GraphFixture;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.GraphViewPlugin;
import lt.selmera.graph.LinkKey;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.looks.DirectLink;
import lt.selmera.graph.view.looks.NodeViewBase;

public class PluginsTest {
    /**
     * A links to B and C, so the tests start with links A-B and A-C, and the link dragger test
     * adds B-C.
     */
    final GraphFixture.Model model = new GraphFixture.Model("A", "B", "C").link("A", "B").link("A", "C");
    final GraphFixture f = new GraphFixture(model);
    final GraphView view = f.view;
    /**
     * Built on the model, so removing or resetting model nodes also sends unselect events, as the
     * first test asserts.
     */
    final NodeSelectionManager selection = new NodeSelectionManager(model);
    final List<Object> events = new ArrayList<Object>();

    {
        // Shares events with the other listeners the tests add, so each test's expected list mixes
        // only what that test registers.
        selection.addSelectionListener(new NodeSelectionListener() {
            public void nodeSelected(Object node) { events.add("+" + node); }
            public void nodeUnselected(Object node) { events.add("-" + node); }
        });
    }

    /**
     * Adds every plug-in before one paint, so the view is painted with all of them installed
     * before any event is fired.
     */
    void install(GraphViewPlugin... plugins) {
        for (GraphViewPlugin p : plugins) view.addPlugin(p);
        f.paint();
    }

    /** The selection plug-ins in the order the graph panel bean adds them. */
    void installSelection() {
        install(new NodeSelector(selection), new NodeBoxSelector(selection), new NodeDragger(selection));
    }

    Point plus(Point p, int dx, int dy) {
        return new Point(p.x + dx, p.y + dy);
    }

    @Test
    public void selectorSelectsTogglesAndClears() {
        install(new NodeSelector(selection));
        // The plain click gives +A, the ctrl-click on B gives +B, and the ctrl-click on A toggles
        // it off with -A.
        f.click(f.at("A"), 0);
        f.click(f.at("B"), CTRL_DOWN_MASK);
        assertTrue(selection.isNodeSelected("A") && selection.isNodeSelected("B"));
        f.click(f.at("A"), CTRL_DOWN_MASK);
        // A plain click on C first drops B and then selects C, giving -B then +C.
        f.click(f.at("C"), 0);
        // The click at (5, 5) lands on no node and clears the selection, giving -C.
        f.click(new Point(5, 5), 0);
        assertFalse(selection.isAnyNodeSelected());
        selection.selectNode("B");
        // Removing a selected node from the model unselects it, which logs -B.
        model.remove("B");
        selection.selectNode("A");
        // Resetting the model unselects A, which ends the expected list with -A.
        model.reset();
        assertEquals(Arrays.asList("+A", "+B", "-A", "-B", "+C", "-C", "+B", "-B", "+A", "-A"), events);
    }

    @Test
    public void boxSelectorSelectsTheNodesInsideTheBand() {
        installSelection();
        // The band is the union of B's and C's bounds, widened by 5 pixels on each side so both
        // nodes lie strictly inside it.
        Rectangle band = f.node("B").getBounds().union(f.node("C").getBounds());
        band.grow(5, 5);
        f.drag(band.getLocation(), plus(band.getLocation(), band.width, band.height), 0);
        assertEquals(Arrays.asList("+B", "+C"), events);
        // A two-pixel drag in empty space selects nothing and clears the earlier selection.
        f.drag(new Point(5, 5), new Point(7, 7), 0);
        assertFalse(selection.isAnyNodeSelected());
    }

    @Test
    public void draggerMovesTheSelectionInsideTheDragBounds() {
        installSelection();
        Point a = f.at("A"), b = f.at("B");
        // Pressing on A selects only A, so the drag moves A by (40, 20) and leaves B in place.
        f.drag(a, plus(a, 40, 20), 0);
        assertEquals(plus(a, 40, 20), f.at("A"));
        assertEquals(b, f.at("B"));
        // The view is repainted before the link is read, and the A-B link's origin must then lie
        // inside A's moved bounds.
        f.paint();
        DirectLink ab = (DirectLink) view.linkRegistry.getViewFor(new LinkKey("A", "B"));
        assertTrue(f.node("A").getBounds().contains(ab.getOriginPoint()));
        // The ctrl-click adds B, so dragging B down by 30 also moves A from a + (40, 20) to a +
        // (40, 50).
        f.click(f.at("B"), CTRL_DOWN_MASK);
        f.drag(f.at("B"), plus(f.at("B"), 0, 30), 0);
        assertEquals(plus(a, 40, 50), f.at("A"));
        assertEquals(plus(b, 0, 30), f.at("B"));
        // The drag is clamped at the view's edges, leaving the leftmost of A and B at x 0 and A's
        // top at y 0.
        f.drag(f.at("A"), new Point(-50, -50), 0);
        assertEquals(0, Math.min(f.node("A").getBounds().x, f.node("B").getBounds().x));
        assertEquals(0, f.node("A").getBounds().y);
        // With drag bounds of 300 x 200, the far drag stops when the group's last pixel reaches
        // (299, 199), which is x + width - 1 and y + height - 1.
        view.setDragingBounds(new Rectangle(0, 0, 300, 200));
        f.drag(f.at("A"), new Point(900, 900), 0);
        Rectangle r = f.node("A").getBounds().union(f.node("B").getBounds());
        assertEquals(new Point(299, 199), new Point(r.x + r.width - 1, r.y + r.height - 1));
    }

    @Test
    public void emphasizerOutlinesTheSelectionAndLeavesPlainPainting() {
        SelectedNodeEmphasizer emphasizer = new SelectedNodeEmphasizer(selection);
        install(emphasizer, new NodeSelector(selection));
        // The area is A's bounds grown by 2, so an outline drawn just outside the node is counted
        // in the inked pixels.
        Rectangle a = f.node("A").getBounds(), around = new Rectangle(a);
        around.grow(2, 2);
        int plain = f.inked(around);
        // The counter is reset so the next assertion shows that the click alone asked for a
        // repaint.
        f.repaints = 0;
        f.click(f.at("A"), 0);
        assertTrue(f.repaints > 0);
        f.paint();
        assertTrue(f.inked(around) > plain);
        emphasizer.setSelectedNodeBackgroundColor(Color.red);
        f.paint();
        // The pixel 3 in from A's corner shows the emphasizer's red, while the node view keeps its
        // own background, so the colour is painted over the node and not set on it.
        assertEquals(Color.red.getRGB(), f.image.getRGB(a.x + 3, a.y + 3));
        assertNotEquals(Color.red, ((NodeViewBase) f.node("A")).getBackground());
        // Once the plug-in is removed, the ink count goes back to the unselected value.
        view.removePlugin(emphasizer);
        f.paint();
        assertEquals(plain, f.inked(around));
    }

    @Test
    public void linkDraggerAddsAndMovesLinksThroughItsStrategy() {
        // The strategy only forwards to the model, so every link change the test sees comes from
        // the dragger's calls.
        install(new LinkDragger(new AbstractLinkDragStrategy() {
            public void addLink(Object from, Object to) { model.addLink(from, to); }
            public void removeLink(Object from, Object to) { model.removeLink(from, to); }
        }));
        Point b = f.at("B"), c = f.at("C");
        // Without shift, a drag from B to C creates no link; with shift, a drag that ends on its
        // own start node creates none either.
        f.drag(b, c, 0);
        f.drag(b, b, SHIFT_DOWN_MASK);
        assertNull(view.linkRegistry.getViewFor(new LinkKey("B", "C")));
        // Shift is needed only on the press; the drag and release carry plain masks.
        f.fire(MouseEvent.MOUSE_PRESSED, b, SHIFT_DOWN_MASK | MouseEvent.BUTTON1_DOWN_MASK);
        f.fire(MouseEvent.MOUSE_DRAGGED, plus(b, 0, 80), MouseEvent.BUTTON1_DOWN_MASK);
        f.paint();
        // Halfway down the 80-pixel drag, the 5 x 5 box at (b.x - 2, b.y + 40) must hold ink from
        // the line drawn while dragging.
        assertTrue(f.inked(new Rectangle(b.x - 2, b.y + 40, 5, 5)) > 0);
        f.fire(MouseEvent.MOUSE_RELEASED, c, 0);
        assertNotNull(view.linkRegistry.getViewFor(new LinkKey("B", "C")));
        f.paint();
        // an existing link grabbed at its target end moves there; onto a duplicate it is dropped
        DirectLink bc = (DirectLink) view.linkRegistry.getViewFor(new LinkKey("B", "C"));
        Point end = bc.getTargetPoint(), start = bc.getOriginPoint();
        // The grip lies four fifths of the way from origin to target: origin (0, 0) and target
        // (100, 50) give (80, 40), close to the target end.
        Point grip = new Point((start.x + 4 * end.x) / 5, (start.y + 4 * end.y) / 5);
        f.drag(grip, f.at("A"), 0);
        assertNull(view.linkRegistry.getViewFor(new LinkKey("B", "C")));
        assertNotNull(view.linkRegistry.getViewFor(new LinkKey("B", "A")));
        // A-C is read after B-C was moved onto A, and its grip is computed the same four-fifths
        // way.
        LinkView ac = (LinkView) view.linkRegistry.getViewFor(new LinkKey("A", "C"));
        f.paint();
        end = ((DirectLink) ac).getTargetPoint();
        start = ((DirectLink) ac).getOriginPoint();
        f.drag(new Point((start.x + 4 * end.x) / 5, (start.y + 4 * end.y) / 5), b, 0);
        assertNull(view.linkRegistry.getViewFor(new LinkKey("A", "C")));
        assertNotNull(view.linkRegistry.getViewFor(new LinkKey("A", "B")));
    }

    @Test
    public void spaceSelectorReportsPointsAndRectangles() {
        // The listener logs points and rectangles into events, so the final list holds exactly
        // what the selector reported.
        SpaceSelector space = new SpaceSelector();
        space.addSpaceSelectorListener(new SpaceSelectorListener() {
            public void pointSelected(Point p) { events.add(p); }
            public void rectangleSelected(Rectangle r) { events.add(r); }
        });
        install(space);
        f.click(new Point(10, 10), 0);
        // A plain drag is reported as a rectangle that includes both end pixels: from (20, 20) to
        // (80, 60) gives width 80 - 20 + 1 = 61 and height 41.
        f.drag(new Point(20, 20), new Point(80, 60), 0);
        space.setTolerance(100);
        // With tolerance 100, the same drag is reported as a point at its midpoint, ((20 + 80) /
        // 2, (20 + 60) / 2) = (50, 40).
        f.drag(new Point(20, 20), new Point(80, 60), 0);
        f.fire(MouseEvent.MOUSE_PRESSED, new Point(20, 20), MouseEvent.BUTTON1_DOWN_MASK);
        f.fire(MouseEvent.MOUSE_DRAGGED, new Point(60, 60), MouseEvent.BUTTON1_DOWN_MASK);
        // A button-3 press in the middle of a button-1 drag means this drag reports nothing, which
        // keeps the list at three entries.
        f.fire(MouseEvent.MOUSE_PRESSED, new Point(60, 60), MouseEvent.BUTTON3_DOWN_MASK);
        f.fire(MouseEvent.MOUSE_RELEASED, new Point(60, 60), 0);
        assertEquals(Arrays.asList(new Point(10, 10), new Rectangle(20, 20, 61, 41), new Point(50, 40)), events);
        try {
            space.setTolerance(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void distributorSendsEventsToTheHoveredViewThenItsParents() {
        // Listeners are registered per view, and a press is offered to the view under the pointer
        // and then to its parents.
        MouseEventDistributor distributor = new MouseEventDistributor();
        install(distributor);
        distributor.addMouseListener(f.node("A"), new MouseAdapter() {
            public void mouseEntered(MouseEvent e) { events.add("enter"); }
            public void mousePressed(MouseEvent e) { events.add("press"); }
            public void mouseExited(MouseEvent e) { events.add("exit"); }
        });
        distributor.addMouseMotionListener(f.node("A"), new MouseAdapter() {
            public void mouseMoved(MouseEvent e) { events.add("move"); }
        });
        // Moving onto A gives enter then move, pressing gives press, and moving to B gives exit.
        f.fire(MouseEvent.MOUSE_MOVED, f.at("A"), 0);
        f.fire(MouseEvent.MOUSE_PRESSED, f.at("A"), MouseEvent.BUTTON1_DOWN_MASK);
        f.fire(MouseEvent.MOUSE_MOVED, f.at("B"), 0);
        MouseAdapter consumer = new MouseAdapter() {
            public void mousePressed(MouseEvent e) { e.consume(); }
        };
        // The consumer sits on A's first pin, so a press there is consumed before A's listener
        // sees it, and the list gains only the enter from coming back.
        distributor.addMouseListener(f.node("A").getPins()[0], consumer);
        f.fire(MouseEvent.MOUSE_PRESSED, f.at("A"), MouseEvent.BUTTON1_DOWN_MASK);
        assertEquals(Arrays.asList("enter", "move", "press", "exit", "enter"), events);
        // Removing A from the model must empty both static listener maps.
        model.remove("A");
        assertTrue(MouseEventDistributor.mouseListenersOf(distributor).isEmpty());
        assertTrue(MouseEventDistributor.motionListenersOf(distributor).isEmpty());
    }

    @Test
    public void keyListenerManagerKeepsItsListenersAcrossInstalls() {
        KeyListener k1 = new KeyAdapter() { }, k2 = new KeyAdapter() { };
        KeyListenerManager keys = new KeyListenerManager(k1);
        install(keys);
        // f.keys holds the key listener the fixture's container currently has.
        assertSame(k1, f.keys);
        // A second fixture on the same view takes its container, so the first fixture loses k1 and
        // the new one gets it.
        GraphFixture other = new GraphFixture(view);
        assertNull(f.keys);
        assertSame(k1, other.keys);
        view.removePlugin(keys);
        // k2 is added while the manager is uninstalled, so the container gets no listener until
        // the manager is added again.
        keys.addKeyListener(k2);
        assertNull(other.keys);
        view.addPlugin(keys);
        // After reinstalling, the manager still holds k2, and removing k1 leaves k2 on the
        // container.
        keys.removeKeyListener(k1);
        assertSame(k2, other.keys);
    }
}
