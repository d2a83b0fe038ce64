/*
 * Tests GraphView against the fixture's model, starting from A linked to B and to C. Each test
 * builds, lays out and paints the view, then checks registries, layer counts, positions and inked
 * pixels. The areas covered are the model events, zooming, offsetting and centring, hit testing,
 * layer visibility and plugins. JUnit builds a fresh instance for each test, so every test starts
 * from the same three-node model.
 */
package lt.selmera.graph;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.Iterator;

import org.junit.Test;

import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewLayer;
import lt.selmera.graph.view.utils.ZoomingUtilities;
import lt.selmera.graph.zoom.DefaultZoomFactorChangingStrategy;

public class GraphViewTest {
    final GraphFixture.Model model = new GraphFixture.Model("A", "B", "C").link("A", "B").link("A", "C");
    final GraphFixture f = new GraphFixture(model);
    final GraphView view = f.view;

    /**
     * The loop advances the iterator in its update clause, so the body only counts.
     */
    static int count(ViewLayer layer) {
        int n = 0;
        for (Iterator i = layer.getViews(); i.hasNext(); i.next()) n++;
        return n;
    }

    @Test
    public void viewOverModelIsBuiltLaidOutAndPainted() {
        f.paint();
        // One view per node, and one per link from A.
        assertEquals(3, count(view.nodeLayer));
        assertEquals(2, count(view.linkLayer));
        LinkView ab = (LinkView) view.linkRegistry.getViewFor(new LinkKey("A", "B"));
        // Link views are looked up by a LinkKey of the source and target, and a link's target pin
        // belongs to B's node view.
        assertSame(f.node("B"), ab.getTargetPin().getNode());
        Rectangle a = f.node("A").getBounds(), b = f.node("B").getBounds(), c = f.node("C").getBounds();
        // The layout puts A on a row above its targets, with B and C side by side on the next row.
        assertTrue(a.y + a.height < b.y);
        assertEquals(b.y, c.y);
        assertFalse(b.intersects(c));
        Rectangle all = view.getBounds();
        assertTrue(all.contains(a) && all.contains(b) && all.contains(c));
        assertTrue(f.inked(a) > 0 && f.inked(c) > 0);
        // the arrow between A and B is drawn
        assertTrue(f.inked(new Rectangle(ab.getCenterPoint().x - 2, ab.getCenterPoint().y - 2, 5, 5)) > 0);
    }

    @Test
    public void modelEventsUpdateTheViews() {
        f.paint();
        // B is its own pin, so removing it must clear both the node and pin registries and the
        // link A→B.
        model.remove("B");
        assertNull(f.node("B"));
        assertNull(view.pinRegistry.getViewFor("B"));
        assertEquals(1, count(view.linkLayer));
        model.add("D");
        model.addLink("C", "D");
        assertEquals(2, count(view.linkLayer));
        model.removeLink("C", "D");
        assertEquals(1, count(view.linkLayer));
        f.paint();
        NodeView a = f.node("A");
        Point at = f.at("A");
        model.change("A");
        // A change event replaces the node view but keeps its position.
        assertNotSame(a, f.node("A"));
        assertEquals(at, f.at("A"));
        assertEquals(1, count(view.linkLayer));
        // Adding to the list directly fires nothing; only reset makes the view rebuild, reaching
        // four nodes: A, C, D and E.
        model.nodes.add("E");
        model.reset();
        assertEquals(4, count(view.nodeLayer));
        f.paint();
        assertTrue(f.inked(f.node("E").getBounds()) > 0);
        try {
            // A→C already exists, and a second copy must be refused with IllegalAccessError.
            model.addLink("A", "C");
            fail();
        } catch (IllegalAccessError expected) {
        }
        // After the view switches models, events from the old model no longer reach it, so only X
        // is shown.
        view.setModel(new GraphFixture.Model("X"));
        model.add("F");
        assertEquals(1, count(view.nodeLayer));
    }

    @Test
    public void zoomScalesEverythingAndComesBack() {
        f.paint();
        Point a = f.at("A"), b = f.at("B");
        Rectangle ab = view.linkRegistry.getViewFor(new LinkKey("A", "B")).getBounds();
        int width = f.node("A").getBounds().width;
        view.zoom(200);
        f.paint();
        assertEquals(200, view.getZoomFactor());
        // Doubling the zoom doubles positions, within one pixel of rounding.
        assertEquals(2 * a.x, f.at("A").x, 1);
        assertEquals(2 * b.y, f.at("B").y, 1);
        assertTrue(f.node("A").getBounds().width > width * 3 / 2);
        assertTrue(view.linkRegistry.getViewFor(new LinkKey("A", "B")).getBounds().height > ab.height * 3 / 2);
        view.zoom(100);
        f.paint();
        // Returning to 100 must restore positions and link bounds exactly.
        assertEquals(a, f.at("A"));
        assertEquals(b, f.at("B"));
        assertEquals(ab, view.linkRegistry.getViewFor(new LinkKey("A", "B")).getBounds());
        try {
            view.zoom(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(100, view.getZoomFactor()); // a refused factor is not kept
    }

    @Test
    public void viewWithoutContainerIsLaidOutOnceItHasOne() {
        GraphView alone = new GraphView(model);
        alone.layoutGraph();
        alone.centerView(new Point(100, 100));
        GraphFixture g = new GraphFixture(alone);
        g.paint();
        assertTrue(g.at("A").y < g.at("B").y);
    }

    @Test
    public void zoomStrategyStepsThroughItsLevelsAndStrokesScale() {
        Stroke dashed = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 4, 2 }, 0);
        // The line width and dash lengths are scaled by factor/100: width 2 becomes 4 and dashes
        // {4, 2} become {8, 4}.
        BasicStroke zoomed = (BasicStroke) ZoomingUtilities.zoom(dashed, 200);
        assertEquals(4, zoomed.getLineWidth(), 0);
        assertArrayEquals(new float[] { 8, 4 }, zoomed.getDashArray(), 0);
        Stroke other = new BasicStroke(1) { };
        // A BasicStroke subclass is returned as the same instance, unscaled.
        assertSame(other, ZoomingUtilities.zoom(other, 200));
        DefaultZoomFactorChangingStrategy s = new DefaultZoomFactorChangingStrategy();
        // The traced steps: 100 goes up to 200 and 75 to 100, while 200 stays at 200; 100 goes
        // down to 50, and 50 stays at 50.
        assertEquals(200, s.increase(100));
        assertEquals(100, s.increase(75));
        assertEquals(200, s.increase(200));
        assertEquals(50, s.decrease(100));
        assertEquals(50, s.decrease(50));
    }

    @Test
    public void viewAtFindsPinsBeforeNodesAndLayersPaintOrHide() {
        f.paint();
        // At B's position the hit is the pin view, because pins are tested before nodes and B
        // serves as its own pin.
        Object hit = view.getViewAt(f.at("B"));
        assertTrue(hit instanceof PinView);
        assertSame(f.node("B"), ((PinView) hit).getNode());
        assertNull(view.getViewAt(new Point(1, 1)));
        view.nodeLayer.moveToFront(f.node("A"));
        assertTrue(view.nodeLayer.isAbove(f.node("A"), f.node("C")));
        view.nodeLayer.setVisible(false);
        f.paint();
        // A point-sized rectangle at B's position, grown by 4 on each side, gives a 9×9 probe.
        Rectangle b = new Rectangle(f.at("B"));
        b.grow(4, 4);
        assertEquals(0, f.inked(b));
        view.nodeLayer.setVisible(true);
        // A null painter still lets the visible layer draw its nodes.
        view.nodeLayer.setPainter(null);
        f.paint();
        assertTrue(f.inked(b) > 0);
    }

    @Test
    public void pluginsInstallWithContainerAndPaintLast() {
        // Slot 0 counts installs, slot 1 counts paints, and slot 2 records whether the plugin
        // could see its view while painting.
        final int[] state = new int[3];
        GraphViewPlugin plugin = new AbstractGraphViewPlugin() {
            public void install(GraphView v) { super.install(v); state[0]++; }
            public void paint(Graphics2D g) {
                state[1]++;
                g.setColor(Color.red);
                Rectangle r = f.node("A").getBounds();
                g.fillRect(r.x, r.y, r.width, r.height);
                state[2] = getGraphView() == null ? 0 : 1;
            }
        };
        GraphView other = new GraphView(model);
        other.addPlugin(plugin);
        // A view without a container does not install the plugin.
        assertEquals(0, state[0]);
        view.addPlugin(plugin);
        view.addPlugin(plugin);
        // Adding the same plugin twice installs it once.
        assertEquals(1, state[0]);
        f.paint();
        Point a = f.at("A");
        // The red fill covers A's pixel, so plugins paint after the nodes.
        assertEquals(Color.red.getRGB(), f.image.getRGB(a.x, a.y));
        assertEquals(1, state[2]);
        view.removePlugin(plugin);
        f.paint();
        // Only the first paint reached the plugin; after removal it is no longer painted.
        assertEquals(1, state[1]);
    }

    @Test
    public void offsetAndCenterMoveNodesAndRelayLinks() {
        f.paint();
        Point a = f.at("A");
        Rectangle ab = view.linkRegistry.getViewFor(new LinkKey("A", "B")).getBounds();
        view.offsetView(50, 0);
        f.paint();
        assertEquals(new Point(a.x + 50, a.y), f.at("A"));
        ab.translate(50, 0);
        // Offsetting moves the link's bounds by the same amount as the nodes.
        assertEquals(ab, view.linkRegistry.getViewFor(new LinkKey("A", "B")).getBounds());
        // the extent is measured from the origin, so its centre goes to the point
        Rectangle all = view.getBounds();
        a = f.at("A");
        view.centerView(new Point(300, 200));
        // centerView shifts every node by the point minus half the extent; with an extent 400
        // wide, centring on x = 300 shifts nodes by 100.
        assertEquals(new Point(a.x + 300 - all.width / 2, a.y + 200 - all.height / 2), f.at("A"));
    }
}
