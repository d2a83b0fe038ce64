/*
 * Arranges a graph's nodes in layers along one flow axis. layout runs a fixed sequence. It finds
 * root nodes, builds a successor map by breadth-first walks that skip links leading back to a
 * node's own ancestors, and gives each node its longest-path depth. It then groups equal depths
 * into layers, stacks the layers along the flow axis, and spreads each layer across the other axis
 * from the positions of its link sources. The intermediate tables are fields that layout fills and
 * nulls step by step, so a helper only works while the table it reads is alive. Node-layer
 * notifications are silenced while positions are written, and the view is then shifted so the
 * nodes start one gap from the origin.
 */
package lt.selmera.graph.view.layouts;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewObject;

class FlowLayouter {

    protected final int horizontalGap;

    protected final int verticalGap;

    protected final int direction;

    protected final GraphView graph;

    /**
     * Nodes with no incoming link, or a single fallback node; nulled once levels are assigned.
     */
    private ArrayList roots;

    /**
     * Maps each node reached from a root to the targets kept for it. A link to an already visited
     * node from which this node can be reached is left out.
     */
    private HashMap successors;

    /**
     * Depth of each node: the longest successor path from any root.
     */
    private HashMap levels;

    /**
     * One NodeView array per depth; the list index equals the depth.
     */
    private ArrayList layers;

    /**
     * Breadth-first walk state; it exists only during the successor-building loop of layout.
     */
    private HashSet visited;

    private ArrayList queue;

    /**
     * -1 means not yet counted. Once computed, the value is reused for the rest of the object's
     * lifetime.
     */
    private int cachedNodeCount = -1;

    public FlowLayouter(GraphView graph, int direction, int hgap, int vgap) {
        this.graph = graph;
        this.direction = direction;
        horizontalGap = hgap;
        verticalGap = vgap;
    }

    /**
     * True when node is ancestor itself or can be reached from ancestor through the successor
     * lists. Recursion depth grows with path length, and successors must still be set.
     */
    private boolean isAncestor(NodeView node, NodeView ancestor) {
        if (node == ancestor) {
            return true;
        }
        // A node without an entry has not been expanded yet and counts as having no successors.
        ArrayList succ = (ArrayList) successors.get(ancestor);
        if (succ == null) {
            return false;
        }
        for (Iterator i = succ.iterator(); i.hasNext(); ) {
            if (isAncestor(node, (NodeView) i.next())) {
                return true;
            }
        }
        return false;
    }

    public void layout() {
        collectRoots();

        // The map is sized to a power of two no smaller than the node count.
        successors = new HashMap(tableSize());
        visited = new HashSet(nodeCount());
        queue = new ArrayList(nodeCount());

        for (Iterator i = roots.iterator(); i.hasNext();) {
            NodeView node = (NodeView) i.next();
            buildSuccessors(node);
        }
        // Only successors is needed by the next step, so the walk state is released.
        visited = null;
        queue = null;

        levels = new HashMap(nodeCount());

        for (Iterator i = roots.iterator(); i.hasNext();) {
            NodeView node = (NodeView) i.next();
            assignLevel(node, 0);
        }
        // successors is dropped here, so isAncestor and collectOffsetX/Y cannot run after this
        // point.
        roots = null;
        successors = null;

        // Nodes are moved several times by the steps that follow, so notifications stay off until
        // alignment is done.
        graph.nodeLayer.setQuiet(true);

        groupLayers();
        levels = null;

        placeLayers();

        alignNodes();
        layers = null;

        graph.nodeLayer.setQuiet(false);

        centerLayout();

        // Bounds and the link and top layer layouts are recomputed once, after all positions are
        // final.
        graph.nodeLayer.invalidateBounds();
        graph.linkLayer.invalidateLayout();
        graph.topLayer.invalidateLayout();
    }

    private int tableSize() {
        // Doubles until reaching the node count, e.g. 5 nodes gives 1, 2, 4, 8 and returns 8; 0
        // nodes gives 1.
        int size = 1;
        for (int n = nodeCount(); size < n; size <<= 1)
            ;
        return size;
    }

    private int nodeCount() {
        // Counts every view in the node layer, not only NodeView instances.
        if (cachedNodeCount == -1) {
            cachedNodeCount = 0;
            for (Iterator i = graph.nodeLayer.getViews(); i.hasNext(); cachedNodeCount++) {
                i.next();
            }
        }
        return cachedNodeCount;
    }

    protected void collectRoots() {
        roots = new ArrayList();
        for (Iterator i = graph.nodeLayer.getViews(); i.hasNext();) {
            ViewObject vo = (ViewObject) i.next();
            if (vo instanceof NodeView) {
                NodeView node = (NodeView) vo;

                // A node is a root when no link ends at it.
                boolean root = true;
                for (Iterator j = node.getLinks(); j.hasNext();) {
                    LinkView link = (LinkView) j.next();
                    if (link.getTargetPin().getNode() == node) {
                        root = false;
                        break;
                    }
                }
                if (root) {
                    roots.add(vo);
                }
            }
        }
        // When every node has an incoming link, as in a pure cycle, the first NodeView in
        // iteration order becomes the only root. An empty layer leaves roots empty.
        if (roots.size() == 0) {
            for (Iterator i = graph.nodeLayer.getViews(); i.hasNext();) {
                ViewObject vo = (ViewObject) i.next();
                if (vo instanceof NodeView) {
                    roots.add(vo);
                    break;
                }
            }
        }
    }

    /**
     * Breadth-first walk from root that records each expanded node's outgoing targets. visited is
     * cleared for each root, but entries in successors persist across roots.
     */
    protected void buildSuccessors(NodeView root) {
        // visited is cleared per root, so the ancestor check below only sees nodes expanded in
        // this walk.
        visited.clear();
        queue.clear();
        queue.add(root);
        while (queue.size() != 0) {
            NodeView node = (NodeView) queue.remove(0);
            // A node can be queued more than once; later copies find its entry and are skipped.
            visited.add(node);

            if (successors.get(node) != null) {
                // already there
                continue;
            }
            ArrayList succ = new ArrayList();
            for (Iterator i = node.getLinks(); i.hasNext();) {
                LinkView link = (LinkView) i.next();
                if (link.getOriginPin().getNode() == node) {
                    NodeView target = link.getTargetPin().getNode();
                    // Only targets already expanded in this walk are checked. The link is dropped
                    // when this node is reachable from the target, because following it would lead
                    // back here.
                    if (visited.contains(target)) {
                        if (isAncestor(node, target)) {
                            continue;
                        }
                    }
                    succ.add(target);
                }
            }
            successors.put(node, succ);
            for (int i = 0; i < succ.size(); i++) {
                queue.add(succ.get(i));
            }
        }
    }

    /**
     * Raises a node's level to the deepest path seen and pushes level+1 to its successors. A node
     * is revisited only when a longer path reaches it; with A->B, A->C and C->B, B first gets 1
     * and then 2.
     */
    protected void assignLevel(NodeView node, int level) {
        Integer layer = (Integer) levels.get(node);
        if (layer == null || layer.intValue() < level) {
            levels.put(node, new Integer(level));
            // Each listed target was queued and expanded, so every node reached here has an entry.
            ArrayList succ = (ArrayList) successors.get(node);
            for (int i = 0; i < succ.size(); i++) {
                assignLevel((NodeView) succ.get(i), level + 1);
            }
        }
    }

    /**
     * Scans all views once per depth, from 0 up to the first empty depth. Every successor is
     * exactly one level deeper, so depths are contiguous and no layer is cut off.
     */
    protected void groupLayers() {
        layers = new ArrayList();
        ArrayList layer = new ArrayList();
        for (int i = 0;; i++) {
            layer.clear();
            for (Iterator j = graph.nodeLayer.getViews(); j.hasNext();) {
                ViewObject vo = (ViewObject) j.next();
                Integer level = (Integer) levels.get(vo);
                // Views not reachable from any root have no level and keep their old position.
                if (level == null) {
                    continue;
                }
                if (level.intValue() != i) {
                    continue;
                }
                layer.add(vo);
            }
            if (layer.size() == 0) {
                break;
            }
            // toArray copies the nodes, so the shared list can be cleared for the next depth.
            layers.add(layer.toArray(new NodeView[layer.size()]));
        }
    }

    /**
     * Averages the x of the origin connection points over links that end at this node. A node with
     * no incoming link yields size 0 and average 0.
     */
    protected void collectInputX(NodeView node, CoordinateAverager averager) {
        averager.reset();
        for (Iterator j = node.getLinks(); j.hasNext();) {
            LinkView link = (LinkView) j.next();
            if (link.getTargetPin().getNode() != node) {
                continue;
            }
            averager.add(link.getOriginPin().getConnectionPoint().x);
        }
    }

    protected void collectInputY(NodeView node, CoordinateAverager averager) {
        averager.reset();
        for (Iterator j = node.getLinks(); j.hasNext();) {
            LinkView link = (LinkView) j.next();
            if (link.getTargetPin().getNode() != node) {
                continue;
            }
            averager.add(link.getOriginPin().getConnectionPoint().y);
        }
    }

    /**
     * For each outgoing link to a node reachable from this one, adds the x this node needs for its
     * origin pin to line up with the target pin. With the node at 100, its pin at 110 and the
     * target pin at 300, it adds 290. This reads successors, so it cannot run after layout drops
     * it.
     */
    protected void collectOffsetX(NodeView node, CoordinateAverager averager) {
        averager.reset();
        for (Iterator j = node.getLinks(); j.hasNext();) {
            LinkView link = (LinkView) j.next();

            PinView from = link.getOriginPin();
            if (from.getNode() != node) {
                continue;
            }
            from = link.getOriginPin();

            int offset = from.getConnectionPoint().x - node.getPosition().x;

            NodeView target = link.getTargetPin().getNode();
            if (!isAncestor(target, node)) {
                continue;
            }
            PinView to = link.getTargetPin();
            averager.add(to.getConnectionPoint().x - offset);
        }
    }

    /**
     * Y counterpart of collectOffsetX, with the same need for successors.
     */
    protected void collectOffsetY(NodeView node, CoordinateAverager averager) {
        averager.reset();
        for (Iterator j = node.getLinks(); j.hasNext();) {
            LinkView link = (LinkView) j.next();

            PinView from = link.getOriginPin();
            if (from.getNode() != node) {
                continue;
            }
            from = link.getOriginPin();

            int offset = from.getConnectionPoint().y - node.getPosition().y;

            NodeView target = link.getTargetPin().getNode();
            if (!isAncestor(target, node)) {
                continue;
            }
            PinView to = link.getTargetPin();
            averager.add(to.getConnectionPoint().y - offset);
        }
    }

    /**
     * Puts each node at the middle of its layer band on the flow axis and sets the other
     * coordinate to 0 for alignNodes to fill. With vgap 10 and layer heights 40 and 20, the first
     * layer is at y 30 and the second at y 70. Any other direction value leaves positions
     * unchanged.
     */
    protected void placeLayers() {
        // direction 0 stacks the layers top to bottom, direction 1 left to right
        if (direction == FlowGraphLayouter.FLOW_DIRECTION_TOP_BOTTOM) {
            int height = verticalGap;
            for (int i = 0; i < layers.size(); i++) {
                NodeView[] nodes = (NodeView[]) layers.get(i);
                int hh = 0;
                for (int j = 0; j < nodes.length; j++) {
                    hh = Math.max(hh, nodes[j].getBoundsInternal().height);
                }
                for (int j = 0; j < nodes.length; j++) {
                    nodes[j].setPosition(new Point(0, height + (hh / 2)));
                }
                height += (hh + verticalGap);
            }
        } else if (direction == FlowGraphLayouter.FLOW_DIRECTION_LEFT_RIGHT) {
            int width = horizontalGap;
            for (int i = 0; i < layers.size(); i++) {
                NodeView[] nodes = (NodeView[]) layers.get(i);
                int ww = 0;
                for (int j = 0; j < nodes.length; j++) {
                    ww = Math.max(ww, nodes[j].getBoundsInternal().width);
                }
                for (int j = 0; j < nodes.length; j++) {
                    nodes[j].setPosition(new Point(width + (ww / 2), 0));
                }
                width += (ww + horizontalGap);
            }
        }
    }

    /**
     * Expects slots sorted by position. After each merge of two overlapping neighbours, i is reset
     * to 0, so the loop increment restarts the scan at the first pair. Every slot left after
     * merging is applied.
     */
    protected void compactSlots(ArrayList slots) {
        for (int i = 1; i < slots.size(); i++) {
            HorizontalSlot hs1 = (HorizontalSlot) slots.get(i - 1);
            HorizontalSlot hs2 = (HorizontalSlot) slots.get(i);
            if (hs1.overlaps(hs2)) {
                slots.set(i - 1, hs1.merge(hs2));
                slots.remove(i);
                i = 0;
            }
        }
        for (int i = 0; i < slots.size(); i++) {
            HorizontalSlot hs = (HorizontalSlot) slots.get(i);
            hs.apply();
        }
    }

    /**
     * Row counterpart of compactSlots, with the same sorted input and restart-after-merge rule.
     */
    protected void compactRows(ArrayList rows) {
        for (int i = 1; i < rows.size(); i++) {
            VerticalSlot hr1 = (VerticalSlot) rows.get(i - 1);
            VerticalSlot hr2 = (VerticalSlot) rows.get(i);
            if (hr1.overlaps(hr2)) {
                rows.set(i - 1, hr1.merge(hr2));
                rows.remove(i);
                i = 0;
            }
        }
        for (int i = 0; i < rows.size(); i++) {
            VerticalSlot hr = (VerticalSlot) rows.get(i);
            hr.apply();
        }
    }

    /**
     * For each layer, builds one slot per node from the average source position, the node's extent
     * plus the gap, and the number of incoming links. It sorts the slots by position and hands
     * them to compaction. Layers run in depth order, so sources in shallower layers already sit at
     * their aligned positions.
     */
    protected void alignNodes() {
        if (direction == FlowGraphLayouter.FLOW_DIRECTION_TOP_BOTTOM) {
            CoordinateAverager averager = new CoordinateAverager(this);
            for (int i = 0; i < layers.size(); i++) {
                NodeView[] nodes = (NodeView[]) layers.get(i);
                HorizontalSlot[] slots = new HorizontalSlot[nodes.length];
                for (int j = 0; j < nodes.length; j++) {
                    NodeView node = nodes[j];
                    collectInputX(node, averager);

                    slots[j] = new HorizontalSlot(this, node, averager.average(),
                                node.getBoundsInternal().width + horizontalGap,
                                averager.size());
                }
                Arrays.sort(slots, new HorizontalSlotComparator(this));

                ArrayList ha = new ArrayList(slots.length);
                for (int j = 0; j < slots.length; j++) {
                    ha.add(slots[j]);
                }
                compactSlots(ha);
            }
        } else if (direction == FlowGraphLayouter.FLOW_DIRECTION_LEFT_RIGHT) {
            CoordinateAverager averager = new CoordinateAverager(this);
            for (int i = 0; i < layers.size(); i++) {
                NodeView[] nodes = (NodeView[]) layers.get(i);
                VerticalSlot[] rows = new VerticalSlot[nodes.length];
                for (int j = 0; j < nodes.length; j++) {
                    NodeView node = nodes[j];
                    collectInputY(node, averager);

                    rows[j] = new VerticalSlot(this, node, averager.average(),
                                node.getBoundsInternal().height + verticalGap,
                                averager.size());
                }
                Arrays.sort(rows, new VerticalSlotComparator(this));

                ArrayList ha = new ArrayList(rows.length);
                for (int j = 0; j < rows.length; j++) {
                    ha.add(rows[j]);
                }
                compactRows(ha);
            }
        }
    }

    /**
     * Bounds are invalidated first because nodes moved while notifications were silenced. The
     * shift puts the bounds' corner at the gaps; for example, bounds starting at x -40 with hgap
     * 10 move by 50.
     */
    protected void centerLayout() {
        graph.nodeLayer.invalidateBounds();
        Rectangle bounds = graph.nodeLayer.getBounds();
        graph.offsetView(-bounds.x + horizontalGap, -bounds.y + verticalGap);
    }
}
