/*
 * Orders node views by ascending x coordinate of their current position, computed as the
 * difference of the two x values.
 */
package lt.selmera.graph.view.layouts;

import java.util.Comparator;

import lt.selmera.graph.view.NodeView;

class NodeXComparator implements Comparator {

    private final RowLayouter layouter;

    NodeXComparator(RowLayouter layouter) {
        this.layouter = layouter;
    }

    public int compare(Object o1, Object o2) {
        return ((NodeView) o1).getPosition().x - ((NodeView) o2).getPosition().x;
    }
}
