package lt.selmera.graph.view.layouts;

import java.awt.Point;
import java.util.List;

import lt.selmera.graph.view.NodeView;

/**
 * Stores the information required to place the branches of a tree
 * without collisions: the children, contour and horizontal offset of a subtree.
 */
class SubtreeNode
{
    private NodeView      node;

    private SubtreeNode[] children;
    private Contour       contour;
    /**
     * x of this node relative to its parent's x. applyOffset adds the two together.
     */
    private int           offset;
    private final TreeLayouter layouter;

    /**
     * Creates a SubtreeNode representing the view. Constructs a subtree
     * of the tree based at view, including all children.
     */
    SubtreeNode(TreeLayouter layouter, NodeView node)
    {
        this.layouter = layouter;

        children = null;
        contour  = null;
        offset   = 0;
        this.node     = node;

        // A null node is the virtual root, whose children are all the tree roots.
        List childViews = node == null ? TreeLayouter.getRoots(layouter) : (List)TreeLayouter.getChildren(layouter).get(node);
        // this is a leaf node
        if (childViews == null || childViews.size() == 0)
        {
            // A leaf's contour is its own bounds. The virtual root with no roots keeps a null
            // contour.
            if (node != null)
                contour = new Contour( node.getBoundsInternal().x,
                                       node.getBoundsInternal().x + node.getBoundsInternal().width);
            return;
        }

        children = new SubtreeNode[childViews.size()];

        for (int i = 0; i < childViews.size(); i++)
        {
            NodeView v = (NodeView)childViews.get(i);
            children[i] = new SubtreeNode(layouter, v);
        }

        Contour[] cons = new Contour[children.length];
        for (int i = 0; i < children.length; i++)
            cons[i] = children[i].getContour();
        // Merging shifts the child contours in place, so the centers read below are already spaced
        // apart.
        contour = new Contour(cons, layouter.marginX);

        // Center self over children
        int[] centers = new int[cons.length];
        int sum = 0;
        for (int i = 0; i < children.length; i++)
        {
            centers[i] = cons[i].center();
            sum += centers[i];
            // Child contours are dropped once merged; only this node's contour is kept for its
            // parent.
            children[i].clearContour();
        }

        // The parent sits at the integer average of the child centers. For example, centers 0 and
        // 100 give 50, and offsets -50 and 50.
        int myCenter = sum / children.length;
        for (int i = 0; i < children.length; i++)
            children[i].offset = centers[i] - myCenter;

        // the virtual root above all roots has no bounds
        if (node == null)
            return;

        // add my bounds of myself to contour
        int width = node.getBoundsInternal().width;
        // Level 0 of the contour becomes this node, centered at myCenter with its own width.
        contour.prepend(myCenter - width / 2, myCenter + width / 2);
    }

    /**
     * Returns the contour for the subtree
     */
    private Contour getContour()
    {
        return contour;
    }

    /**
     * Clears the contour for the subtree
     */
    private void clearContour()
    {
        contour = null;
    }

    /**
     * Positions the subtree with self based at x.
     */
    void applyOffset(int x)
    {
        if (node != null)
        {
            // Only x changes; y stays as positionLayers set it.
            node.setPosition(new Point(x + offset, node.getPosition().y));
        }

        if (children != null)
            for (int i = 0; i < children.length; i++)
                children[i].applyOffset(x + offset);
    }
}
