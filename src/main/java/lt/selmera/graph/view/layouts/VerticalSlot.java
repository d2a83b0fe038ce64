package lt.selmera.graph.view.layouts;

import java.awt.Point;

import lt.selmera.graph.view.NodeView;

/**
 * A run of nodes placed one below the other along y.
 */
class VerticalSlot extends HorizontalSlot {
    VerticalSlot(FlowLayouter layouter, NodeView node, int position, int size, int weight) {
        super(layouter, node, position, size, weight);
    }

    protected void place(NodeView node, int centre) {
        node.setPosition(new Point(node.getPosition().x, centre));
    }
}
