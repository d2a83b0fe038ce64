/*
 * Accumulates integer coordinates into a running sum and count and reports their mean, truncated
 * toward zero, or 0 when nothing was added.
 */
package lt.selmera.graph.view.layouts;

class CoordinateAverager {

    private int sum;

    private int count;

    private final FlowLayouter layouter;

    CoordinateAverager(FlowLayouter layouter) {
        this.layouter = layouter;
    }

    public void reset() {
        count = 0;
        sum = 0;
    }

    public void add(int value) {
        sum += value;
        count++;
    }

    public int average() {
        return count==0?0:(sum/count);
    }

    public int size() {
        return count;
    }
}
