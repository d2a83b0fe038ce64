package lt.selmera.graph.view.layouts;

import java.awt.Point;
import java.util.ArrayList;

import lt.selmera.graph.view.NodeView;

/**
 * A run of nodes placed side by side along x, centred on a wanted position. Slots that overlap
 * are merged; the merged centre is the weighted mean of what each part wants.
 */
class HorizontalSlot {
    int position;
    int size;
    int weight;
    private final ArrayList nodes = new ArrayList();
    private final ArrayList sizes = new ArrayList();

    HorizontalSlot(FlowLayouter layouter, NodeView node, int position, int size, int weight) {
        this.position = position;
        this.size = size;
        this.weight = weight;
        nodes.add(node);
        sizes.add(Integer.valueOf(size));
    }

    boolean overlaps(HorizontalSlot next) {
        return position - size / 2 + size > next.position - next.size / 2;
    }

    HorizontalSlot merge(HorizontalSlot next) {
        nodes.addAll(next.nodes);
        sizes.addAll(next.sizes);
        int w1 = weight, w2 = next.weight;
        if (w1 == 0 && w2 == 0) {
            w1 = w2 = 1;
        }
        position = (w1 * (position + next.size / 2) + w2 * (next.position - size / 2)) / (w1 + w2);
        size += next.size;
        weight += next.weight;
        return this;
    }

    void apply() {
        int x = position - size / 2;
        for (int i = 0; i < nodes.size(); i++) {
            int s = ((Integer) sizes.get(i)).intValue();
            place((NodeView) nodes.get(i), x + s / 2);
            x += s;
        }
    }

    /**
     * Moves the node's centre to the given coordinate along this slot's axis.
     */
    protected void place(NodeView node, int centre) {
        node.setPosition(new Point(centre, node.getPosition().y));
    }
}
