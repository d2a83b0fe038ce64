/*
 * Checks the graph layouters on a diamond graph A→B, A→C, B→D, C→D. It covers flow layout in both
 * directions with its level and sibling gaps and their scaling under zoom, termination on a cycle,
 * and tree centring. It also covers FwToMapLayouter keeping positions and nodes lined up inside a
 * Lane. Every assertion reads node bounds or positions back from the fixture after a layout or
 * paint.
 */
package lt.selmera.graph.view.layouts;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.Test;

import lt.selmera.graph.GraphFixture;
import lt.selmera.graph.Lane;

public class LayoutTest {
    final GraphFixture.Model model = new GraphFixture.Model("A", "B", "C", "D")
            .link("A", "B").link("A", "C").link("B", "D").link("C", "D");
    final GraphFixture f = new GraphFixture(model);

    Rectangle box(Object node) {
        return f.node(node).getBounds();
    }

    /**
     * Asserts that n2 starts at least gap pixels past n1's far edge, along x when horizontal and
     * along y otherwise; the message carries both names and boxes.
     */
    void assertApart(Object n1, Object n2, int gap, boolean horizontal) {
        Rectangle a = box(n1), b = box(n2);
        assertTrue(n1 + " " + a + " " + n2 + " " + b,
                horizontal ? a.x + a.width + gap <= b.x : a.y + a.height + gap <= b.y);
    }

    @Test
    public void flowTopDownPutsLevelsBelowEachOther() {
        // Painting lays the graph out with the default layouter, which these asserts show to be
        // top-down with 30 pixel level gaps and 20 pixel sibling gaps.
        f.paint();
        assertApart("A", "B", 30, false);
        assertApart("B", "D", 30, false);
        assertEquals(f.at("B").y, f.at("C").y);
        assertApart("B", "C", 20, true);
        // B and C are alike, so their slots merge evenly around their parent
        assertEquals(f.at("A").x, (f.at("B").x + f.at("C").x) / 2, 1);
        Rectangle all = box("A").union(box("B")).union(box("C")).union(box("D"));
        // The union of all node boxes starts at (20, 30), the layout's margin.
        assertEquals(new Point(20, 30), all.getLocation());
    }

    @Test
    public void flowLeftRightAndZoomedGaps() {
        // Level gap 20 and sibling gap 30, so the same checks now run along the other axis.
        f.view.setLayouter(new FlowGraphLayouter(FlowGraphLayouter.FLOW_DIRECTION_LEFT_RIGHT, 20, 30));
        f.view.layoutGraph();
        assertApart("A", "B", 20, true);
        assertApart("B", "D", 20, true);
        assertEquals(f.at("B").x, f.at("C").x);
        assertApart("B", "C", 30, false);
        // At zoom 200 both gaps double: 20 becomes 40 and 30 becomes 60.
        f.view.zoom(200);
        f.view.layoutGraph();
        assertApart("A", "B", 40, true);
        assertApart("B", "C", 60, false);
    }

    @Test
    public void flowEndsOnCycles() {
        // D→A closes a cycle; layout must still finish with the same levels.
        model.link("D", "A");
        f.paint();
        assertApart("A", "B", 30, false);
        assertApart("B", "D", 30, false);
    }

    @Test
    public void treeCentresParentsOverChildren() {
        GraphFixture.Model tree = new GraphFixture.Model("R", "X", "Y", "Z", "Q")
                .link("R", "X").link("R", "Y").link("X", "Z").link("X", "Q");
        GraphFixture t = new GraphFixture(tree);
        t.view.setLayouter(new TreeGraphLayouter());
        t.paint();
        // R is above X, X is level with Y, and X is above its children.
        assertTrue(t.at("R").y < t.at("X").y && t.at("X").y == t.at("Y").y && t.at("X").y < t.at("Z").y);
        assertEquals(t.at("X").x, (t.at("Z").x + t.at("Q").x) / 2, 1);
        assertEquals(t.at("R").x, (t.at("X").x + t.at("Y").x) / 2, 1);
        Rectangle z = t.node("Z").getBounds(), q = t.node("Q").getBounds();
        Rectangle x = t.node("X").getBounds(), y = t.node("Y").getBounds();
        // Siblings are 20 pixels apart, within 1.
        assertEquals(z.x + z.width + 20, q.x, 1);
        assertEquals(x.x + x.width + 20, y.x, 1);
    }

    @Test
    public void fwToMapKeepsPositions() {
        f.paint();
        f.view.setLayouter(new FwToMapLayouter());
        // D is moved by hand; laying out again with FwToMapLayouter must keep D there and keep A
        // where painting put it.
        f.node("D").setPosition(new Point(400, 300));
        Point a = f.at("A");
        f.view.layoutGraph();
        assertEquals(new Point(400, 300), f.at("D"));
        assertEquals(a, f.at("A"));
    }

    @Test
    public void laneLinesUpItsNodesOnItsCentreLine() {
        f.paint();
        f.view.setLayouter(new FwToMapLayouter());
        f.node("A").setPosition(new Point(250, 20));
        f.node("B").setPosition(new Point(120, 40));
        f.node("C").setPosition(new Point(600, 40));
        Point d = f.at("D");
        Lane lane = new Lane("lane", 100);
        lane.setBounds(new Rectangle(0, 0, 400, 100));
        // A and B lie inside the lane's 400 by 100 bounds, so they move onto its centre line y =
        // 50 and keep their left-to-right order by old x. C at x 600 is outside the lane and stays
        // put, as does D.
        lane.layoutNodes(f.view);
        assertEquals(50, f.at("A").y);
        assertEquals(50, f.at("B").y);
        assertApart("B", "A", 1, true);
        Rectangle b = box("B"), a = box("A");
        // the free width is shared out: half a gap at each end
        assertEquals(b.x, 400 - a.x - a.width, 2);
        assertEquals(new Point(600, 40), f.at("C"));
        assertEquals(d, f.at("D"));
        new RowLayouter(7).layout(f.view, new Rectangle(0, 0, 400, 100));
        // With a gap of 7, RowLayouter starts the row at x 3 and puts A 7 pixels after B.
        assertEquals(3, box("B").x);
        assertEquals(box("B").x + box("B").width + 7, box("A").x, 1);
        // No assertion follows: the call only has to finish for a rectangle that holds none of the
        // nodes.
        new RowLayouter().layout(f.view, new Rectangle(900, 900, 10, 10));
    }
}
