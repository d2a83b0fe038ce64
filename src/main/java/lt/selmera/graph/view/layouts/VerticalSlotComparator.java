/*
 * Orders vertical slots by ascending position, computed as the difference of the two positions;
 * alignNodes uses it to sort each layer's rows before compaction.
 */
package lt.selmera.graph.view.layouts;

import java.util.Comparator;

class VerticalSlotComparator implements Comparator {

    private final FlowLayouter layouter;

    VerticalSlotComparator(FlowLayouter layouter) {
        this.layouter = layouter;
    }

    public int compare(Object o1, Object o2) {
        VerticalSlot hr1 = (VerticalSlot) o1;
        VerticalSlot hr2 = (VerticalSlot) o2;
        return hr1.position - hr2.position;
    }
}
