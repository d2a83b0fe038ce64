/*
 * Orders horizontal slots by ascending position, computed as the difference of the two positions;
 * alignNodes uses it to sort each layer's slots before compaction.
 */
package lt.selmera.graph.view.layouts;

import java.util.Comparator;

class HorizontalSlotComparator implements Comparator {

    private final FlowLayouter layouter;

    HorizontalSlotComparator(FlowLayouter layouter) {
        this.layouter = layouter;
    }

    public int compare(Object o1, Object o2) {
        HorizontalSlot hs1 = (HorizontalSlot) o1;
        HorizontalSlot hs2 = (HorizontalSlot) o2;
        return hs1.position - hs2.position;
    }
}
