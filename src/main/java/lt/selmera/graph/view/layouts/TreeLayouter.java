package lt.selmera.graph.view.layouts;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.ViewObject;

/**
 * Lays out the nodes of a graph as a tree.
 *
 * <p>Nodes are grouped into rows by their depth from the roots, and each
 * parent node is centered over its children.</p>
 */
class TreeLayouter
{
    protected final int marginX;
    protected final int marginY;
    protected final GraphView graph;

    // Data structures used during layout algorithm.
    //-----------------------------------------------------------------------------------------
    private                    ArrayList roots;
    /**
     * Maps each NodeView to the ArrayList of nodes buildTree kept as its children. Edges that
     * would close a cycle are left out, so walks over this map always end.
     */
    private                    HashMap children;
    private                    HashMap depths;
    private                    ArrayList layers;

    // temp data
    private                    HashSet visited; // detect cycles
    private                    ArrayList queue; // BFS

    /**
     * -1 means not counted yet. The count is taken once per layouter and includes every view in
     * the node layer. It only sizes collections, so a stale count changes capacity, not the
     * layout.
     */
    private int nodeCount = -1; // cached count

    /**
     * Creates a new layouter.
     *
     * @param    graph view of the graph to layout.
     * @param    marginX horizontal spacing between nodes at the same level.
     * @param    marginY vertical spacing between levels.
     */
    public TreeLayouter(GraphView graph, int marginX, int marginY)
    {
        this.graph   = graph;
        this.marginX = marginX;
        this.marginY = marginY;
    }

    /**
     * Returns true if from is reachable from to, by traversing the graph. A node
     * is considered to be reachable from itself.
     */
    private boolean isReachable(NodeView from, NodeView to)
    {
        // A node reaches itself, so a link from a node to itself always counts as closing a cycle
        // in buildTree.
        if (from == to) return true;
        ArrayList outNodes = (ArrayList)children.get(to);
        if (outNodes == null) return false;
        Iterator j = outNodes.iterator();
        while (j.hasNext())
        {
            if (isReachable(from, (NodeView)j.next())) return true;
        }
        return false;
    }

    /**
     * Lays out the view as a tree.
     */
    public void layout()
    {
        // build list of nodes without preceeding nodes(roots)
        collectRoots();

        // build spanning trees, avoid cycles
        this.children = new HashMap(nextPowerOfTwo());
        this.visited  = new HashSet(getViewCount());
        this.queue    = new ArrayList(getViewCount());

        Iterator i = this.roots.iterator();
        // Later roots skip nodes an earlier root already expanded, because buildTree never
        // rebuilds an existing children entry.
        while (i.hasNext()) {buildTree((NodeView)i.next());}

        // free temp data
        this.visited = null;
        this.queue   = null;

        // get depth of every node
        this.depths = new HashMap(getViewCount());
        i = this.roots.iterator();
        // Depth is the longest path from any root, not the shortest. Every root starts at 0.
        while (i.hasNext()) {assignDepth((NodeView)i.next(), 0);}

        // Quiet mode covers every setPosition call below and is switched off before centerView
        // reads the bounds.
        graph.nodeLayer.setQuiet(true);
        // group by depth
        groupByDepth();
        this.depths = null;
        // position each layer;
        positionLayers();
        //position all subtree roots
        buildSubtrees();
        this.layers = null; // free temp data
        graph.nodeLayer.setQuiet(false);
        centerView();

        graph.nodeLayer.invalidateBounds();
        graph.linkLayer.invalidateLayout();
        graph.topLayer.invalidateLayout();
    }

    /**
     * Returns the smallest power of 2 which is not less than
     * the number of views in this view.
     */
    private int nextPowerOfTwo()
    {
        int result = 1;
        int viewCount = getViewCount();
        while (result < viewCount) result <<= 1;
        return result;
    }

    /**
     * Returns the number of views in this graph.
     */
    private int getViewCount()
    {
        if (nodeCount == -1)
        {
            // count once and cache the result
            nodeCount = 0;
            Iterator i = graph.nodeLayer.getViews();
            while (i.hasNext())
            {
                nodeCount++;
                i.next();
            }
        }
        return nodeCount;
    }

    /**
     * Creates a list of roots, ie all views that don't have incoming links.
     */
    protected void collectRoots()
    {
        roots = new ArrayList();

        Iterator i = graph.nodeLayer.getViews();
        while (i.hasNext())
        {
            ViewObject v = (ViewObject)i.next();
            if (v instanceof NodeView)
            {
                boolean isRoot = true;
                NodeView node = (NodeView)v;
                Iterator k = node.getLinks();
                while (k.hasNext())
                {
                    LinkView link = (LinkView)k.next();
                    // Any link pointing at the node makes it a non-root, including a link from the
                    // node to itself.
                    if (link.getTargetPin().getNode() == node)
                    {
                        isRoot = false;
                        break;
                    }
                }
                if (isRoot) {roots.add(v);}
            }
        }

        // When every node has an incoming link, as in a pure cycle, one node still seeds the
        // traversal. With no NodeView at all the list stays empty and no node gets a depth.
        if (roots.size() == 0)
        {
            // Every node has incoming links: pick the first node as root.
            i = graph.nodeLayer.getViews();
            while (i.hasNext())
            {
                ViewObject v = (ViewObject)i.next();
                if (v instanceof NodeView)
                {
                    roots.add(v);
                    break;
                }
            }
        }
    }

    /**
     * Traverses the graph breadth-first along outgoing links, marking each node's children.
     * This method is run prior to assignDepth.
     *
     * @param root view for which children should be assigned
     */
    protected void buildTree(NodeView root)
    {
        visited.clear();
        queue.clear();

        queue.add(root);

        while (queue.size() != 0)
        {
            // dequeue the first node
            NodeView current = (NodeView)queue.get(0);
            queue.remove(0);

            // note that we have visited it
            visited.add(current);

            // don't do work twice
            if (children.get(current) != null) { continue; }

            ArrayList outNodes = new ArrayList();
            // look at all its children
            Iterator i = current.getLinks();
            while (i.hasNext())
            {
                LinkView link  = (LinkView)i.next();
                NodeView other = link.getOriginPin().getNode();
                // Only links leaving current count as outgoing edges.
                if (other != current) continue;
                other = link.getTargetPin().getNode();

                if (!visited.contains(other))
                {
                    outNodes.add(other);
                }
                else if (!isReachable(current, other))
                {
                    outNodes.add(other);
                }
            }

            children.put(current, outNodes);

            // all of current's outnodes (targets) have current
            // as a source, so they can be placed after it
            for (int i2 = 0; i2 < outNodes.size(); i2++)
            {
                NodeView child = (NodeView)outNodes.get(i2);
                queue.add(child);
            }
        }
    }

    /**
     * Assigns depths to all nodes recursively, with the appropriate depths
     * relative to the specified <code>depth</code>.
     *
     * @param node view in the graph.
     * @param depth distance from the root.
     */
    protected void assignDepth(NodeView node, int depth)
    {
        Integer d = (Integer)depths.get(node);
        // Keep the largest depth seen. A deeper path walks the subtree again to push descendants
        // down, and the walk ends because children holds no cycles.
        if (d != null && d.intValue() >= depth) return;
        depths.put(node, new Integer(depth));
        ArrayList outNodes = (ArrayList)children.get(node);
        // Every node reached here was dequeued in buildTree, so its children entry is present.
        for (int i = 0; i < outNodes.size(); i++)
        {
            assignDepth((NodeView)outNodes.get(i), depth + 1);
        }
    }

    /**
     * Groups lists of all nodes at each tree depth.
     *
     * @see    #assignDepth(NodeView, int)
     */
    protected void groupByDepth()
    {
        layers = new ArrayList();

        ArrayList viewsAtDepth = new ArrayList();

        for (int currentDepth=0; ; currentDepth++)
        {
            viewsAtDepth.clear();
            Iterator i = graph.nodeLayer.getViews();
            while (i.hasNext())
            {
                ViewObject v   = (ViewObject)i.next();
                Integer depthI = (Integer)depths.get(v);
                // Nodes that no root reaches have no depth and are left out of every layer.
                if (depthI == null) continue;
                int depth = depthI.intValue();
                if (depth != currentDepth) continue;
                viewsAtDepth.add(v);
            }
            int assigned = viewsAtDepth.size();
            // Depths are contiguous, since a node at depth d has a parent at d - 1. The first
            // empty depth therefore ends the scan.
            if (assigned == 0) break;
            else
            {
                NodeView[] nodes = new NodeView[viewsAtDepth.size()];
                layers.add(viewsAtDepth.toArray(nodes));
            }
        }
    }

    /**
     * Positions all nodes vertically by layer, beginning at the
     * root level and moving down.
     */
    protected void positionLayers()
    {
        int offsetY = marginY;
        for (int i = 0; i < layers.size(); i++)
        {
            NodeView[] nodes = (NodeView[])layers.get(i);

            // find height of tallest node at this level
            int maxHeight = 0;
            for (int j = 0; j < nodes.length; j++)
            {
                maxHeight = Math.max(maxHeight,  nodes[j].getBoundsInternal().height);
            }

            // now do the actual layout
            for (int j = 0; j < nodes.length; j++)
            {
                // x is reset to 0 and set later by buildSubtrees. y is the middle of this row's
                // band: with marginY 10 and a tallest node of 40, row 0 gets y 30 and the next row
                // starts at 60.
                nodes[j].setPosition(new Point(0, offsetY + maxHeight/2));
            }

            // go to the next level
            offsetY += maxHeight + marginY;
        }
    }


    /**
     * Builds the subtree structure for each node in the tree and positions
     * the nodes horizontally.
     */
    protected void buildSubtrees()
    {
        // A SubtreeNode with no node stands for a virtual parent of all roots, so separate trees
        // are packed side by side like siblings.
        SubtreeNode root = new SubtreeNode(this, null);
        root.applyOffset(0);
    }

    /**
     * Translates the view so its top left corner lies at the margins.
     */
    protected void centerView()
    {
        // Bounds are invalidated first so they reflect the positions just set. For example, bounds
        // at (-120, 5) with margins 20 and 10 move the view by (140, 5).
        graph.nodeLayer.invalidateBounds();
        Rectangle rect = graph.nodeLayer.getBounds();
        graph.offsetView(-rect.x + marginX, -rect.y + marginY);
    }

    static ArrayList getRoots(TreeLayouter layouter)
    {
        return layouter.roots;
    }

    static HashMap getChildren(TreeLayouter layouter)
    {
        return layouter.children;
    }
}
