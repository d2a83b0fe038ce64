/*
 * Paints and hit-tests each node and link look on a five-node model whose factories give every
 * node a different shape and route links differently. The instance initializer installs both
 * factories and only then sets the model. Because f is a field initializer above the block, it
 * already wraps the same view when the block runs. pin and link fetch views from the registries by
 * key. Further tests cover zoom, link connectors, notes, legacy body handling, the elbow route,
 * text blocks with icons and the low-level link painter.
 */
package lt.selmera.graph.view.looks;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.junit.Test;

import lt.selmera.graph.GraphFixture;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.Lane;
import lt.selmera.graph.LinkKey;
import lt.selmera.graph.view.LinkConnector;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.LinkViewFactory;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.NodeViewFactory;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.utils.ArrowLinkConnector;
import lt.selmera.graph.view.utils.DotLinkConnector;
import lt.selmera.graph.view.utils.NullLinkConnector;
import lt.selmera.graph.view.utils.TextBlock;
import lt.selmera.graph.view.utils.TextBlockWithIcon;

public class LooksTest {
    final GraphView view = new GraphView();
    /**
     * Link ends are named as node, dot, pin id, matching the ids the node factory registers.
     */
    final GraphFixture.Model model = new GraphFixture.Model("Rect", "Dia", "SDia", "Ell", "End")
            .link("Rect.o1", "Dia.t").link("Dia.b", "Ell.t").link("Dia.r", "SDia.i").link("Ell.r", "End");
    final GraphFixture f = new GraphFixture(view);

    {
        view.setNodeViewFactory(new NodeViewFactory() {
            public NodeView createViewFor(Object node) {
                // Rect gets one input pin and two output pins, so pin placement by orientation can
                // be checked.
                if (node.equals("Rect")) {
                    RectangularNode n = new RectangularNode(view, node);
                    n.addInputPin("Rect.i", "in");
                    n.addOutputPin("Rect.o1", "o1");
                    n.addOutputPin("Rect.o2", "o2");
                    return n;
                }
                NodeViewWith4PinsBase n;
                // SDia returns at once because its three pins use its own setters; Dia and Ell
                // share the four-pin setup below, and any other name, here End, gets a plain
                // rectangle with no pins.
                if (node.equals("SDia")) {
                    SimpleDiamondNode d = new SimpleDiamondNode(view, node);
                    d.setInputPin("SDia.i", "i");
                    d.setLeftPin("SDia.l", "l");
                    d.setRightPin("SDia.r", "r");
                    return d;
                } else if (node.equals("Dia")) {
                    n = new DiamondNode(view, node);
                } else if (node.equals("Ell")) {
                    n = new EllipticNode(view, node);
                } else {
                    return new SimpleRectangularNode(view, node);
                }
                // links are keyed by their pins' identity
                n.setTopPin((node + ".t").intern(), "t");
                n.setBottomPin((node + ".b").intern(), "b");
                n.setLeftPin((node + ".l").intern(), "l");
                n.setRightPin((node + ".r").intern(), "r");
                return n;
            }
        });
        view.setLinkViewFactory(new LinkViewFactory() {
            public LinkView createViewFor(Object from, Object to) {
                PinView a = (PinView) view.pinRegistry.getViewFor(from), b = (PinView) view.pinRegistry.getViewFor(to);
                // Rect.o1 gets an elbow route, Dia.r a smart direct link, and every other link a
                // plain direct link.
                if (from.equals("Rect.o1")) return new ElbowLink(a, b);
                if (from.equals("Dia.r")) return new SmartDirectLink(view, a, b);
                return new DirectLink(a, b);
            }
        });
        view.setModel(model);
    }

    PinView pin(String name) {
        return (PinView) view.pinRegistry.getViewFor(name);
    }

    LinkView link(String from, String to) {
        return (LinkView) view.linkRegistry.getViewFor(new LinkKey(from, to));
    }

    @Test
    public void nodeLooksPaintAndHitTest() {
        f.paint();
        for (Object name : model.nodes) {
            NodeView n = f.node(name);
            Rectangle r = n.getBounds();
            assertTrue(name + " painted", f.inked(r) > 0);
            // End is only checked for ink.
            if (name.equals("End"))
                continue;
            assertSame(n, view.nodeLayer.getViewAt(n.getPosition()));
            // Diamonds and ellipses leave their bounding box's corner outside the shape; a
            // rectangle does not, so Rect is skipped.
            if (!name.equals("Rect"))
                assertFalse(name + " corner", n.contains(new Point(r.x + 1, r.y + 1)));
        }
        // Each pin must win the hit test at its own connection point, over its node.
        for (String p : new String[] { "Dia.t", "Dia.l", "SDia.i", "SDia.r", "Ell.b", "Rect.i", "Rect.o2" })
            assertSame(p, pin(p), view.nodeLayer.getViewAt(pin(p).getConnectionPoint()));
        Point d = f.at("Dia"), t = pin("Dia.t").getConnectionPoint(), b = pin("Dia.b").getConnectionPoint();
        // The diamond's top and bottom pins sit on its vertical centre line, mirrored about the
        // centre.
        assertTrue(t.x == d.x && b.x == d.x && t.y < d.y && t.y + b.y == 2 * d.y);
        Point l = pin("Ell.l").getConnectionPoint(), r = pin("Ell.r").getConnectionPoint();
        assertTrue(l.y == f.at("Ell").y && l.x + r.x == 2 * f.at("Ell").x);
        // a pin's label sits outside the pin: above the top pin, below the bottom pin
        Rectangle tb = pin("Dia.t").getBounds(), bb = pin("Dia.b").getBounds();
        assertEquals(t.y - tb.y, bb.y + bb.height - b.y);
        // More than 4 pixels leaves room for the label.
        assertTrue(t.y - tb.y > 4);
        // a rectangular node has its input pins above the body and output pins below, or left and right
        Rectangle in = pin("Rect.i").getBounds(), o1 = pin("Rect.o1").getBounds(), o2 = pin("Rect.o2").getBounds();
        assertTrue(in.y < f.at("Rect").y && o1.y > f.at("Rect").y && o1.y == o2.y && o1.x < o2.x);
        ((RectangularNode) f.node("Rect")).setOrientation(RectangularNode.ORIENTATION_HORIZONTAL);
        f.paint();
        in = pin("Rect.i").getBounds();
        o1 = pin("Rect.o1").getBounds();
        assertTrue(in.x < f.at("Rect").x && o1.x > f.at("Rect").x && o1.x == pin("Rect.o2").getBounds().x);
        try {
            ((EllipticNode) f.node("Ell")).setProportionalityMode(7);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void zoomScalesPinsAndKeepsShapesInPlace() {
        f.paint();
        Point sd = f.at("SDia");
        int rectPin = pin("Rect.o1").getBounds().height;
        int hot = pin("Dia.t").getHotBounds().width;
        // At 150% positions scale by 3/2 within 1 pixel, pin hot areas scale exactly, and
        // rectangular pins grow by more than a quarter.
        view.zoom(150);
        f.paint();
        assertEquals(sd.x * 3 / 2, f.at("SDia").x, 1);
        assertTrue(pin("Rect.o1").getBounds().height > rectPin * 5 / 4);
        assertEquals(hot * 3 / 2, pin("Dia.t").getHotBounds().width);
        // The bottom pin's connection point must stay inside the zoomed diamond.
        assertTrue(f.node("Dia").getBounds().contains(pin("Dia.b").getConnectionPoint()));
        // Zooming back to 100 must return SDia to exactly its old position, so rounding does not
        // drift.
        view.zoom(100);
        f.paint();
        assertEquals(sd, f.at("SDia"));
    }

    @Test
    public void linksFollowMovedNodesAndPaintWithEachConnector() {
        f.paint();
        LinkView direct = link("Dia.b", "Ell.t");
        assertTrue(direct.contains(direct.getCenterPoint()));
        // Moves Ell 200 pixels right and 40 pixels down.
        f.node("Ell").setPosition(new Point(f.at("Ell").x + 200, f.at("Ell").y + 40));
        // moved, not yet laid out again
        assertSame(pin("Ell.t"), direct.getNearestPinAt(pin("Ell.t").getConnectionPoint()));
        // Only after the next paint do the link's bounds reach the moved pin.
        f.paint();
        Rectangle grown = direct.getBounds();
        assertTrue(grown.contains(pin("Ell.t").getConnectionPoint()));
        assertTrue(f.inked(new Rectangle(direct.getCenterPoint().x - 1, direct.getCenterPoint().y - 1, 3, 3)) > 0);
        // Every connector goes on both ends of three differently routed links. The target pin's 7
        // by 7 neighbourhood must show ink each time, even with NullLinkConnector, where only the
        // line itself can supply it.
        LinkConnector[] ends = { new ArrowLinkConnector(), new DotLinkConnector(), new LineLinkConnector(), new NullLinkConnector() };
        String[][] links = { { "Rect.o1", "Dia.t" }, { "Dia.b", "Ell.t" }, { "Dia.r", "SDia.i" } };
        for (String[] l : links)
            for (LinkConnector c : ends) {
                LinkViewBase lv = (LinkViewBase) link(l[0], l[1]);
                lv.setStartConnector(c);
                lv.setEndConnector(c);
                f.paint();
                Point p = pin(l[1]).getConnectionPoint();
                assertTrue(l[0] + " " + c, f.inked(new Rectangle(p.x - 3, p.y - 3, 7, 7)) > 0);
            }
        // the smart link is hidden where its nodes overlap
        SmartDirectLink smart = (SmartDirectLink) link("Dia.r", "SDia.i");
        assertTrue(smart.contains(smart.getCenterPoint()));
        // Putting SDia at Dia's position makes the two nodes overlap, and the link then stops
        // hit-testing at its centre.
        f.node("SDia").setPosition(f.at("Dia"));
        f.paint();
        assertFalse(smart.contains(smart.getCenterPoint()));
    }

    @Test
    public void legacyAreaAndNodeKeepTheBodyTheyAreGiven() {
        TestAreaView area = new TestAreaView(new Lane("area", 50));
        TextBlock body = new TextBlock("x");
        // legacyMode is static, so the finally block restores it for the other tests.
        NodeViewBase.legacyMode = true;
        try {
            area.setBody(body);
            assertSame(body, area.body);
            area.dispose();
            NodeViewBase node = new SimpleRectangularNode(new GraphView(), "n");
            node.setBody(body);
            assertSame(body, node.getBody());
        } finally {
            NodeViewBase.legacyMode = false;
        }
    }

    @Test
    public void elbowLinkRunsOrthogonally() {
        GraphFixture.Model m = new GraphFixture.Model("A", "B").link("A", "B");
        GraphView v = new GraphView();
        v.setLinkViewFactory(new LinkViewFactory() {
            public LinkView createViewFor(Object from, Object to) {
                return new ElbowLink((PinView) v.pinRegistry.getViewFor(from), (PinView) v.pinRegistry.getViewFor(to));
            }
        });
        v.setModel(m);
        GraphFixture g = new GraphFixture(v);
        g.paint();
        g.node("A").setPosition(new Point(100, 100));
        g.node("B").setPosition(new Point(200, 300));
        g.paint();
        ElbowLink l = (ElbowLink) v.linkRegistry.getViewFor(new LinkKey("A", "B"));
        // A is at (100, 100) and B at (200, 300), so the centre is their midpoint (150, 200). The
        // route runs down x = 100, across y = 200 and down x = 200, which leaves (125, 150) off
        // it.
        assertEquals(new Point(150, 200), l.getCenterPoint());
        assertTrue(l.contains(new Point(100, 150)) && l.contains(new Point(200, 250)) && l.contains(new Point(120, 200)));
        assertFalse(l.contains(new Point(125, 150)));
        // A point on each vertical leg resolves to the pin at that end.
        assertSame(l.getOriginPin(), l.getNearestPinAt(new Point(100, 150)));
        assertSame(l.getTargetPin(), l.getNearestPinAt(new Point(200, 250)));
    }

    @Test
    public void notesSitAtTheLinkCentreFollowItAndDieWithIt() {
        f.paint();
        LinkView direct = link("Dia.b", "Ell.t");
        SimpleLinkNote note = new SimpleLinkNote(direct, "note");
        // Notes are added to the top layer, not to the link.
        view.topLayer.addView(note);
        view.topLayer.addView(new DirectLinkNote((DirectLink) link("Ell.r", "End"), "along"));
        f.paint();
        Rectangle r = note.getBounds();
        assertTrue(r.width > 0 && note.contains(direct.getCenterPoint()));
        // The note's box is centred on the link's centre point.
        assertEquals(direct.getCenterPoint(), new Point((int) r.getCenterX(), (int) r.getCenterY()));
        f.node("Ell").setPosition(new Point(f.at("Ell").x + 100, f.at("Ell").y));
        f.paint();
        assertTrue(note.contains(direct.getCenterPoint()));
        Point c = link("Ell.r", "End").getCenterPoint();
        assertTrue(f.inked(new Rectangle(c.x - 10, c.y - 10, 20, 20)) > 0);
        // Removing Ell removes both of its links and with them both notes, leaving the top layer
        // empty.
        model.remove("Ell");
        assertFalse(view.topLayer.getViews().hasNext());
    }

    @Test
    public void textBlocksMeasureZoomAndPlaceTheirIcon() {
        Graphics2D g = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
        TextBlock text = new TextBlock("x");
        Dimension d = text.getPreferredSize(g);
        // An empty block still measures 10 by 10.
        assertEquals(new Dimension(10, 10), new TextBlock("").getPreferredSize(g));
        text.zoom(200);
        // Doubling the zoom roughly doubles the height; 2 pixels of slack cover rounding.
        assertTrue(text.getPreferredSize(g).height >= 2 * d.height - 2);
        try {
            text.zoom(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        Icon icon = new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                g.setColor(Color.red);
                g.fillRect(x, y, 16, 16);
            }
            public int getIconWidth() { return 16; }
            public int getIconHeight() { return 16; }
        };
        TextBlockWithIcon block = new TextBlockWithIcon(icon, "x");
        // By default the icon sits beside the text, so width is text width plus a 5 pixel gap plus
        // the 16 pixel icon.
        assertEquals(d.width + 5 + 16, block.getPreferredSize(g).width);
        block.setIconDirection(TextBlockWithIcon.NORTH);
        // With NORTH the same sum applies to the height instead.
        assertEquals(d.height + 5 + 16, block.getPreferredSize(g).height);
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        // One expected icon pixel per direction, as x, y pairs relative to the block's origin at
        // (5, 5).
        int[] at = { 10, 10, 10, 10, 80, 10, 10, 80 };
        for (int dir = 0; dir < 4; dir++) {
            block.setIconDirection(dir);
            block.setIconAlignment(2);
            block.setBounds(new Rectangle(5, 5, 100, 100));
            // A fresh white fill before each paint stops an icon painted for an earlier direction
            // from passing the check.
            g = image.createGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, 100, 100);
            block.paint(g);
            assertEquals("direction " + dir, Color.red.getRGB(), image.getRGB(at[2 * dir] + 5, at[2 * dir + 1] + 5));
        }
    }

    @Test
    public void linkPaintUtilitiesDrawEndSymbols() {
        BufferedImage image = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
        LinkConnector[] ends = { new ArrowLinkConnector(), new DotLinkConnector(), new LineLinkConnector(), new NullLinkConnector() };
        int[] inkAroundEnd = new int[4];
        for (int i = 0; i < 4; i++) {
            Graphics2D g = image.createGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, 100, 60);
            g.setColor(Color.black);
            // Draws a horizontal line from (10, 30) to (80, 30) with no start symbol and the i-th
            // end symbol.
            LinkPaintUtilities.drawLink(g, new Point(10, 30), new Point(80, 30), new NullLinkConnector(), ends[i], 100);
            // Counts non-white pixels in the 30 by 20 box around the end point.
            for (int x = 70; x < 100; x++)
                for (int y = 20; y < 40; y++)
                    if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) inkAroundEnd[i]++;
            // The end point itself is black for every symbol except the dot, which leaves it
            // white.
            assertEquals(i == 1 ? 0xffffff : 0, image.getRGB(80, 30) & 0xffffff);
        }
        // Ink around the end must fall strictly from arrow to dot to line to none.
        assertTrue(inkAroundEnd[0] > inkAroundEnd[1] && inkAroundEnd[1] > inkAroundEnd[2] && inkAroundEnd[2] > inkAroundEnd[3]);
    }
}
