/*
 * Checks how StandardGraphModel creates nodes from its node types and how its link strategy
 * decides, stores and removes links. A listener added in the instance initializer writes one word
 * into events for each node or link event, so each test can compare the exact order in which the
 * model fired them. The first test works through node creation, copying and removal; the second
 * drives the model's LinkDragStrategy.
 */
package lt.selmera.graph.beans;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import lt.selmera.graph.GraphModelListenerAdapter;
import lt.selmera.graph.beans.data.NodeType;
import lt.selmera.graph.beans.data.NodeViewData;
import lt.selmera.graph.beans.data.PinViewData;
import lt.selmera.graph.beans.data.RectangularNodeData;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;
import lt.selmera.graph.beans.data.TextBlockData;
import lt.selmera.graph.beans.data.TextBlockWithIconData;
import lt.selmera.graph.plugins.LinkDragStrategy;

public class StandardGraphModelTest {
    final List<String> events = new ArrayList<>();
    final StandardGraphModel model = new StandardGraphModel();

    {
        // JUnit 4 builds a new test object for each test method, so this listener, events and
        // model all start fresh in every test.
        model.addModelListener(new GraphModelListenerAdapter() {
            public void nodeAdded(Object node) { events.add("added"); }
            public void nodeRemoved(Object node) { events.add("removed"); }
            public void linkAdded(Object from, Object to) { events.add("linked"); }
            public void linkRemoved(Object from, Object to) { events.add("unlinked"); }
        });
    }

    @Test
    public void addNodeOfATypeGivesADeepCopyOfItsTemplate() {
        RectangularNodeData template = new RectangularNodeData();
        template.setBodyBlockData(new TextBlockWithIconData());
        template.addInputPin(new PinViewData());
        template.addOutputPin(new PinViewData());
        NodeType type = new NodeType("r", "", template);
        // The second type's template is an anonymous NodeViewData subclass, which addNode is
        // expected to refuse with IllegalArgumentException further down.
        model.setNodeTypes(new ArrayList(Arrays.asList(type, new NodeType("bad", "", new NodeViewData() {}))));

        RectangularNodeData node = (RectangularNodeData) model.addNode("r");
        assertEquals(Arrays.asList("added"), events);
        assertSame(node, model.getNodes().next());
        PinViewData in = (PinViewData) node.getInputPins().get(0);
        assertNotSame(template.getInputPins().get(0), in);
        assertSame(node, in.getParentNode());
        assertNotSame(template.getBodyBlockData(), node.getBodyBlockData());
        assertTrue(node.getBodyBlockData() instanceof TextBlockWithIconData);
        // Changing the new node's background and body text, then reading the template, shows that
        // the template keeps its own body block and background.
        node.setBackground(Color.red);
        ((TextBlockData) node.getBodyBlockData()).setText("changed");
        assertEquals("", ((TextBlockData) template.getBodyBlockData()).getText());
        assertNotEquals(Color.red, template.getBackground());

        // Cloning a NodeType also copies its template, not just the reference to it.
        NodeType copy = (NodeType) type.clone();
        assertEquals("r", copy.getName());
        assertNotSame(template, copy.getNodeViewData());
        try {
            model.addNode("bad");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Only one node was ever added, so clearing the model fires exactly one removed event,
        // after the added one.
        model.removeAllNodes();
        assertFalse(model.getNodes().hasNext());
        assertEquals(Arrays.asList("added", "removed"), events);
    }

    @Test
    public void linkStrategyChecksPinsAndStoresLinksInTheOrigin() {
        SimpleRectangularNodeData a = new SimpleRectangularNodeData(), b = new SimpleRectangularNodeData();
        RectangularNodeData r = new RectangularNodeData();
        PinViewData in = new PinViewData(), out = new PinViewData();
        r.addInputPin(in);
        r.addOutputPin(out);
        LinkDragStrategy links = model.getLinkStrategy();
        // A SimpleRectangularNodeData is accepted directly as an origin and as a target, but
        // linking r's output pin to r's own input pin is refused.
        assertTrue(links.isValidOriginPin(a));
        assertTrue(links.isValidTargetPin(a, in));
        assertFalse(links.isValidTargetPin(out, in));
        in.setInputEnabled(false);
        assertFalse(links.isValidTargetPin(a, in));
        b.setOutputEnabled(false);
        assertFalse(links.isValidOriginPin(b));

        // Links are stored on their origin: a lists out and out lists b, while r, which owns both
        // pins, lists nothing.
        links.addLink(a, out);
        links.addLink(out, b);
        assertSame(out, model.getLinksFrom(a).next());
        assertSame(b, model.getLinksFrom(out).next());
        links.removeLink(a, out);
        assertFalse(model.getLinksFrom(a).hasNext());
        assertFalse(model.getLinksFrom(r).hasNext());
        assertEquals(Arrays.asList("linked", "linked", "unlinked"), events);
        // Passing the RectangularNodeData where a pin is expected must throw
        // IllegalArgumentException in each of the four calls. Each call has its own try, so one
        // call that fails to throw cannot hide another.
        for (Runnable bad : new Runnable[] {() -> links.isValidOriginPin(r), () -> links.isValidTargetPin(a, r),
                () -> links.addLink(a, r), () -> links.removeLink(r, a)}) {
            try {
                bad.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
