/*
 * A growable list of long values, held as a backing array plus a count; only the first size slots
 * are live. Adds and inserts grow the array to size + 100 when it is full or absent, and
 * removeAllElements drops it so the next add allocates again. toArray returns a copy holding
 * exactly size elements.
 */
package lt.selmera.util;

public final class LongArray {
    private long[] data;
    private int size = 0;

    public LongArray(long[] array) {
        this(array, array.length);
    }
    public LongArray(long[] array, int dataSize) {
        size = dataSize;
        // Allocates exactly dataSize slots, so the first add after this constructor grows the
        // array.
        data = new long[size];
        System.arraycopy(array, 0, data, 0, Math.min(size, array.length));
    }
    public LongArray(int ssize) {
        size = 0;
        data = new long[ssize];
    }
    public LongArray() {
    }
    public int size() {
        return size;
    }
    public void addElement(long obj) {
        if (data == null || size >= data.length) grow(size+100);
        data[size++] = obj;
    }
    public void insertElementAt(long obj, int i) {
        if (data == null || size >= data.length) grow(size+100);
        // Opens slot i by moving elements from i onward up one place.
        System.arraycopy(data, i, data, i+1, size-i);
        data[i] = obj;
        size++;
    }
    public void removeAllElements() {
        data = null;
        size = 0;
    }
    public void removeElement(long obj) {
        // Matches with == and removes only the first match.
        for (int i = 0; i < size; i++)
            if (data[i] == obj) {
                removeElementAt(i);
                return;
            }
    }
    public void removeElementAt(int i) {
        // Shifts the tail down and shrinks size; the last slot keeps a stale value past size.
        System.arraycopy(data, i+1, data, i, --size-i);
    }
    public long elementAt(int index) {
        return data[index];
    }
    private void grow(int size) {
        long newdata[] = new long[size];
        if (data != null) System.arraycopy(data, 0, newdata, 0, this.size);
        data = newdata;
    }
    public long[] toArray() {
        long[] newdata = new long[size];
        if (data != null) System.arraycopy(data, 0, newdata, 0, size);
        return newdata;
    }

}
