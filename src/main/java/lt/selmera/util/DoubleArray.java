/*
 * A growable list of double values, held as a backing array plus a count; only the first size
 * slots are live. When the array is full or absent, adds and inserts grow it to 100 slots past the
 * current count. removeAllElements drops the array, so the next add allocates a new one, and
 * toArray returns a copy trimmed to size.
 */
package lt.selmera.util;

public final class DoubleArray {
    private double[] data;
    private int size = 0;

    public DoubleArray(double[] array) {
        this(array, array.length);
    }
    /**
     * size becomes dataSize even when the source is shorter, so slots past array.length stay 0.0.
     * For example, a source of length 2 with dataSize 5 gives five elements, the last three zero.
     */
    public DoubleArray(double[] array, int dataSize) {
        size = dataSize;
        data = new double[size];
        System.arraycopy(array, 0, data, 0, Math.min(size, array.length));
    }
    public DoubleArray(int ssize) {
        size = 0;
        data = new double[ssize];
    }
    public DoubleArray() {
    }
    public int size() {
        return size;
    }
    public void addElement(double obj) {
        if (data == null || size >= data.length) grow(size+100);
        data[size++] = obj;
    }
    public void insertElementAt(double obj, int i) {
        if (data == null || size >= data.length) grow(size+100);
        // Shifts every element from i to the end up one slot to open slot i.
        System.arraycopy(data, i, data, i+1, size-i);
        data[i] = obj;
        size++;
    }
    public void removeAllElements() {
        data = null;
        size = 0;
    }
    public void removeElement(double obj) {
        // Matches with ==, so the first equal value is removed. NaN never matches, and 0.0 matches
        // -0.0.
        for (int i = 0; i < size; i++)
            if (data[i] == obj) {
                removeElementAt(i);
                return;
            }
    }
    public void removeElementAt(int i) {
        // Pulls the tail down one slot. The old last slot keeps its value but now lies past size.
        System.arraycopy(data, i+1, data, i, --size-i);
    }
    public double elementAt(int index) {
        return data[index];
    }
    /**
     * The parameter is the new capacity; this.size is the live count, and only that many elements
     * are copied.
     */
    private void grow(int size) {
        double newdata[] = new double[size];
        if (data != null) System.arraycopy(data, 0, newdata, 0, this.size);
        data = newdata;
    }
    public double[] toArray() {
        double[] newdata = new double[size];
        if (data != null) System.arraycopy(data, 0, newdata, 0, size);
        return newdata;
    }

    public void updateElement(int index, double obj) {
        data[index] = obj;
    }

}
