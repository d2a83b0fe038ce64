/*
 * Growable int list over a plain array, where size counts the used slots and data stays null until
 * the first add or insert; full arrays grow by 100 slots, and clear drops the array entirely.
 */
package lt.selmera.util;

public final class IntList {
    private int[] data;
    private int size;

    public IntList() {
    }

    public IntList(final int maxSize) {
        this.size = 0;
        this.data = new int[maxSize];
    }

    public IntList(final int[] array) {
        this(array, array.length);
    }

    /**
     * Size may exceed the source length; the extra slots stay zero, and a shorter size copies only
     * a prefix of the source.
     */
    public IntList(final int[] array, final int size) {
        this.size = size;
        this.data = new int[size];
        System.arraycopy(array, 0, this.data, 0, Math.min(size, array.length));
    }

    public int getSize() {
        return this.size;
    }
    
    public void add(int val) {
        if (data != null && this.size < data.length) {
            data[size++] = val;
            return;
        }
        // Growth is linear, so 250 adds into an empty list reallocate three times: to 100, 200 and
        // 300 slots.
        grow(size + 100);
        data[size++] = val;
    }
    
    public void insert(int val, int at) {
        if (data == null || size >= data.length) {
            grow(size + 100);
        }
        // Shifts the tail one slot right; at must lie in 0..size, or arraycopy throws.
        System.arraycopy(data, at, data, at + 1, size - at);
        data[at] = val;
        ++size;
    }
    
    public void clear() {
        this.data = null;
        this.size = 0;
    }
    
    /**
     * Only the first matching value goes; a missing value leaves the list unchanged.
     */
    public void remove(int val) {
        for (int i = 0; i < size; ++i) {
            if (data[i] == val) {
                removeAt(i);
                break;
            }
        }
    }

    public void removeAt(int at) {
        // Size is decremented before the length is computed, so with size 5 and at 1, three
        // elements move from 2..4 to 1..3.
        System.arraycopy(data, at + 1, data, at, --this.size - at);
    }
    
    public int get(int at) {
        return data[at];
    }
    
    private void grow(int newSize) {
        int[] newData = new int[newSize];
        if (data != null) {
            System.arraycopy(data, 0, newData, 0, size);
        }
        data = newData;
    }
    
    public int[] toArray() {
        int[] array = new int[size];
        if (data != null) {
            System.arraycopy(data, 0, array, 0, size);
        }
        return array;
    }

    public void set(int at, int val) {
        // An index at or past size appends at the end instead of writing there, so set(10, v) on a
        // 3-element list puts v at index 3.
        if (at >= size) {
            add(val);
            return;
        }
        data[at] = val;
    }

    public boolean contains(int val) {
    	return indexOf(val) >= 0;
    }

    /**
     * Scans only the used slots and returns the first match.
     */
    public int indexOf(int val) {
    	for (int i = 0; i < size; i++) {
    		if (val == data[i]) {
    			return i;
    		}
    	}
    	return -1;
    }
}
