/*
 * A growable list of int values, held as a backing array plus a count; only the first size slots
 * are live. When the array is full or absent, adds and inserts grow it to size + 100, so a full
 * list of 250 gets 350 slots. removeAllElements drops the array, and toArray returns a copy
 * trimmed to size.
 */
package lt.selmera.util;

public final class IntArray {
    private int[] data;
    private int size = 0;

    public IntArray(int[] array) {
        this(array, array.length);
    }
    public IntArray(int[] array, int dataSize) {
        // The count is taken from dataSize, not from the source, so any missing tail reads as 0.
        size = dataSize;
        data = new int[size];
        System.arraycopy(array, 0, data, 0, Math.min(size, array.length));
    }
    public IntArray(int ssize) {
        size = 0;
        data = new int[ssize];
    }
    public IntArray() {
    }
    public int size() {
        return size;
    }
    public void addElement(int obj) {
        if (data == null || size >= data.length) grow(size+100);
        data[size++] = obj;
    }
    public void insertElementAt(int obj, int i) {
        if (data == null || size >= data.length) grow(size+100);
        // Moves the elements from i onward up one slot before writing at i.
        System.arraycopy(data, i, data, i+1, size-i);
        data[i] = obj;
        size++;
    }
    public void removeAllElements() {
        data = null;
        size = 0;
    }
    public void removeElement(int obj) {
        for (int i = 0; i < size; i++)
            if (data[i] == obj) {
                removeElementAt(i);
                return;
            }
    }
    public void removeElementAt(int i) {
        // Pulls the tail down over slot i and decrements size; the vacated last slot is not
        // cleared.
        System.arraycopy(data, i+1, data, i, --size-i);
    }
    public int elementAt(int index) {
        return data[index];
    }
    private void grow(int size) {
        int newdata[] = new int[size];
        if (data != null) System.arraycopy(data, 0, newdata, 0, this.size);
        data = newdata;
    }
    public int[] toArray() {
        int[] newdata = new int[size];
        if (data != null) System.arraycopy(data, 0, newdata, 0, size);
        return newdata;
    }

    public void updateElement(int index, int obj) {
        // An index at or past size appends at the end instead of writing at that index. For
        // example, with size 3, updateElement(10, x) stores x at index 3 and size becomes 4.
        if(index>=size){
            addElement(obj);
            return;
        }
        data[index] = obj;
    }

}
