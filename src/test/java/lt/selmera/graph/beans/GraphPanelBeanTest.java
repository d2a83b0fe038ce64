/*
 * Shows a GraphPanelBean over a StandardGraphModel in a real frame. Mouse input goes through
 * Ui.drag, and on-screen pixels are read with a robot. setUp defines two node types: "s" is a
 * simple rectangle, and "r" is a rectangle with an icon body and one input pin and one output pin.
 * The tests check the node and link looks, selecting and dragging, linking through the model's
 * link strategy, the switches that enable or disable the plugins, and replacing the model. Each
 * test stores the frame it opens so tearDown can dispose it on the event thread.
 */
package lt.selmera.graph.beans;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lt.selmera.graph.GraphModelListenerAdapter;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.LinkKey;
import lt.selmera.graph.beans.data.LinkViewData;
import lt.selmera.graph.beans.data.NodeType;
import lt.selmera.graph.beans.data.PinViewData;
import lt.selmera.graph.beans.data.RectangularNodeData;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;
import lt.selmera.graph.beans.data.TextBlockData;
import lt.selmera.graph.beans.data.TextBlockWithIconData;
import lt.selmera.graph.plugins.LinkDragStrategy;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.looks.DirectLink;
import lt.selmera.graph.view.looks.ElbowLink;
import lt.selmera.graph.view.looks.LinkViewBase;
import lt.selmera.graph.view.looks.RectangularNode;
import lt.selmera.graph.view.looks.SimpleRectangularNode;
import lt.selmera.graph.view.utils.TextBlockWithIcon;

public class GraphPanelBeanTest {
    StandardGraphModel model;
    GraphPanelBean bean;
    JFrame frame;

    @Before
    public void setUp() {
        model = new StandardGraphModel();
        SimpleRectangularNodeData simple = new SimpleRectangularNodeData();
        ((TextBlockData) simple.getBodyBlockData()).setText("simple");
        RectangularNodeData rect = new RectangularNodeData();
        TextBlockWithIconData body = new TextBlockWithIconData();
        body.setText("rect");
        rect.setBodyBlockData(body);
        rect.addInputPin(new PinViewData());
        rect.addOutputPin(new PinViewData());
        // Node types are found by their first name; addNode with "s" or "r" creates nodes of these
        // kinds.
        model.setNodeTypes(new ArrayList(Arrays.asList(new NodeType("s", "", simple), new NodeType("r", "", rect))));
        bean = new GraphPanelBean();
        bean.setGraphModel(model);
    }

    @After
    public void tearDown() throws Exception {
        // Disposal runs on the event thread; a test that opens no frame skips it.
        if (frame != null) Ui.edt(frame::dispose);
    }

    static PinViewData pin(Object node, boolean input) {
        // The cast only works for "r" nodes; it returns their first input or output pin.
        RectangularNodeData r = (RectangularNodeData) node;
        return (PinViewData) (input ? r.getInputPins() : r.getOutputPins()).get(0);
    }

    Rectangle bounds(Object modelObject, boolean pin) {
        GraphView v = bean.getGraphPanel().getView();
        // Pins and nodes have separate registries, so the flag picks where the model object is
        // looked up.
        return ((lt.selmera.graph.view.ViewObject) (pin ? v.pinRegistry : v.nodeRegistry).getViewFor(modelObject)).getBounds();
    }

    void drag(Point from, Point to) throws Exception {
        Ui.drag(bean.getGraphPanel(), from, to);
    }

    @Test
    public void showsNodesAndLinksOfTheModelWithTheirLooks() throws Exception {
        LinkViewData look = model.getLinkView();
        // The look is changed before any link exists, so every link added below takes these
        // settings.
        look.setRoutingStyle(LinkViewData.ROUTING_STYLE_ELBOW);
        look.setLineStyle(LinkViewData.LINE_STYLE_DASHED);
        look.setLineWidth(3);
        look.setColor(Color.red);
        look.setStartConnectorStyle(LinkViewData.START_CONNECTOR_STYLE_DOT);
        // the rectangular type's body icon is a PNG file's path
        BufferedImage icon = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics g = icon.getGraphics();
        g.setColor(Color.magenta);
        g.fillRect(0, 0, 8, 8);
        File png = File.createTempFile("icon", ".png");
        png.deleteOnExit();
        ImageIO.write(icon, "png", png);
        ((TextBlockWithIconData) ((NodeType) model.getNodeTypes().get(1)).getNodeViewData().getBodyBlockData())
                .setIconResource(png.getPath());
        Object simple = model.addNode("s"), rect = model.addNode("r"), rect2 = model.addNode("r");
        // An unknown type name yields no node.
        assertNull(model.addNode("unknown"));
        LinkDragStrategy links = model.getLinkStrategy();
        // A simple node acts as its own pin, so it is linked directly to the rectangle's input
        // pin.
        links.addLink(simple, pin(rect, true));
        bean.setGraphBackground(Color.green);
        frame = Ui.frame(bean, 600, 400);

        GraphView view = bean.getGraphPanel().getView();
        assertTrue(view.nodeRegistry.getViewFor(simple) instanceof SimpleRectangularNode);
        RectangularNode rv = (RectangularNode) view.nodeRegistry.getViewFor(rect);
        assertEquals(2, rv.getPins().length);
        assertTrue(rv.getBody() instanceof TextBlockWithIcon);
        Rectangle drawn = rv.getBounds();
        drawn.translate(bean.getGraphPanel().getLocationOnScreen().x, bean.getGraphPanel().getLocationOnScreen().y);
        BufferedImage seen = Ui.ROBOT.createScreenCapture(drawn);
        int iconPixels = 0;
        for (int x = 0; x < seen.getWidth(); x++)
            for (int y = 0; y < seen.getHeight(); y++)
                if (seen.getRGB(x, y) == Color.magenta.getRGB()) iconPixels++;
        // All 64 magenta pixels of the 8×8 icon show inside the node, so the icon is drawn whole
        // and unscaled.
        assertEquals(64, iconPixels);
        assertTrue(((NodeView) view.nodeRegistry.getViewFor(simple)).getPins()[0] != null);
        LinkViewBase lv = (LinkViewBase) view.linkRegistry.getViewFor(new LinkKey(simple, pin(rect, true)));
        assertTrue(lv instanceof ElbowLink);
        assertEquals(Color.red, lv.getColor());
        BasicStroke stroke = (BasicStroke) lv.getStroke();
        assertEquals(3f, stroke.getLineWidth(), 0);
        // A dashed stroke of width 3 gets dashes of 12 and 6: four and two times the width.
        assertArrayEquals(new float[] {12, 6}, stroke.getDashArray(), 0);
        // The point 590 right and 5 down lies inside the panel, clear of the nodes, so it shows
        // the background.
        assertEquals(Color.green, Ui.ROBOT.getPixelColor(bean.getGraphPanel().getLocationOnScreen().x + 590,
                bean.getGraphPanel().getLocationOnScreen().y + 5));

        // a direct look for links added after the look changed
        look.setRoutingStyle(LinkViewData.ROUTING_STYLE_DIRECT);
        look.setLineStyle(LinkViewData.LINE_STYLE_CONTINUOUS);
        // This link is created after the look changed, so it is direct and continuous, with a null
        // dash array, while the earlier link keeps its look.
        links.addLink(pin(rect, false), pin(rect2, true));
        assertTrue(view.linkRegistry.getViewFor(new LinkKey(pin(rect, false), pin(rect2, true))) instanceof DirectLink);
        assertNull(((BasicStroke) ((LinkViewBase) view.linkRegistry.getViewFor(
                new LinkKey(pin(rect, false), pin(rect2, true)))).getStroke()).getDashArray());
        // an updated node keeps its place and gets its new look
        Point at = ((NodeView) view.nodeRegistry.getViewFor(simple)).getPosition();
        ((SimpleRectangularNodeData) simple).setBackground(Color.blue);
        // Updating the node rebuilds its view with the new background but the same position.
        model.updateNode(simple);
        SimpleRectangularNode sv = (SimpleRectangularNode) view.nodeRegistry.getViewFor(simple);
        assertEquals(Color.blue, sv.getBackground());
        assertEquals(at, sv.getPosition());
    }

    @Test
    public void mouseSelectsBoxSelectsDragsNodesAndDragsLinks() throws Exception {
        Object rect = model.addNode("r"), rect2 = model.addNode("r"), simple = model.addNode("s");
        frame = Ui.frame(bean, 600, 400);
        Rectangle r1 = bounds(rect, false);
        // The grip sits 5 pixels below the node's top, at its horizontal centre, inside the node
        // body.
        Point c1 = new Point(r1.x + r1.width / 2, r1.y + 5);
        drag(c1, new Point(c1.x + 30, c1.y + 100));
        assertEquals(new Point(r1.x + 30, r1.y + 100), bounds(rect, false).getLocation());

        // a box around both rectangular nodes, then dragging one moves both
        Rectangle both = bounds(rect, false).union(bounds(rect2, false));
        // Dragging from below-right of both nodes to above-left of them draws a selection box
        // around the pair.
        drag(new Point(both.x + both.width + 10, both.y + both.height + 10), new Point(both.x - 5, both.y - 5));
        Rectangle r2 = bounds(rect2, false);
        r1 = bounds(rect, false);
        // Moving one selected node by (20, 40) moves the other by the same amount.
        drag(new Point(r1.x + r1.width / 2, r1.y + 5), new Point(r1.x + r1.width / 2 + 20, r1.y + 45));
        assertEquals(new Point(r2.x + 20, r2.y + 40), bounds(rect2, false).getLocation());

        // a link from an output pin to an input pin of another node, through the model's link strategy
        int[] added = new int[1];
        model.addModelListener(new GraphModelListenerAdapter() {
            public void linkAdded(Object from, Object to) { added[0]++; }
        });
        // Dragging from an output pin to another node's input pin adds exactly one link and fires
        // linkAdded once.
        drag(Ui.center(bounds(pin(rect, false), true)), Ui.center(bounds(pin(rect2, true), true)));
        assertSame(pin(rect2, true), ((PinViewData) pin(rect, false)).getConnections().next());
        // not to a pin of the same node, and not from an input-only pin
        drag(Ui.center(bounds(pin(rect2, false), true)), Ui.center(bounds(pin(rect2, true), true)));
        ((SimpleRectangularNodeData) simple).setOutputEnabled(false);
        // With output disabled, dragging from the simple node adds no link; like the same-node
        // drag above, this leaves the counter at 1.
        drag(Ui.center(bounds(simple, false)), Ui.center(bounds(pin(rect, true), true)));
        assertFalse(pin(rect2, false).getConnections().hasNext());
        assertFalse(((SimpleRectangularNodeData) simple).getConnections().hasNext());
        assertEquals(1, added[0]);
        PinView linked = (PinView) bean.getGraphPanel().getView().pinRegistry.getViewFor(pin(rect2, true));
        assertTrue(linked.getLinks().hasNext());
    }

    @Test
    public void selectionAndDraggingSwitchThePlugins() throws Exception {
        Object rect = model.addNode("r");
        frame = Ui.frame(bean, 600, 400);
        Rectangle r = bounds(rect, false);
        Point grip = new Point(r.x + r.width / 2, r.y + 5);
        // Bean switches run on the event thread, just as the robot input is handled there.
        Ui.edt(() -> bean.setDraggingEnabled(false));
        drag(grip, new Point(grip.x + 50, grip.y + 50));
        assertEquals(r.getLocation(), bounds(rect, false).getLocation());

        Ui.edt(() -> { bean.setDraggingEnabled(true); bean.setSelectionEnabled(false); });
        assertFalse(bean.isSelectionEnabled());
        // With selection off, even an enabled drag does not move the node.
        drag(grip, new Point(grip.x + 50, grip.y + 50));
        assertEquals(r.getLocation(), bounds(rect, false).getLocation());

        Ui.edt(() -> bean.setSelectionEnabled(true));
        drag(grip, new Point(grip.x + 50, grip.y + 50));
        assertNotEquals(r.getLocation(), bounds(rect, false).getLocation());
    }

    @Test
    public void newModelReplacesTheLinkDragger() throws Exception {
        StandardGraphModel other = new StandardGraphModel();
        other.setNodeTypes(model.getNodeTypes());
        // Switching to another model and back must leave link dragging bound to the current model,
        // with nothing added to the other model.
        bean.setGraphModel(other);
        bean.setGraphModel(model);
        Object rect = model.addNode("r"), rect2 = model.addNode("r");
        frame = Ui.frame(bean, 600, 400);
        drag(Ui.center(bounds(pin(rect, false), true)), Ui.center(bounds(pin(rect2, true), true)));
        assertTrue(pin(rect, false).getConnections().hasNext());
        assertFalse(other.getNodes().hasNext());
        assertSame(model, bean.getGraphModel());
    }
}
