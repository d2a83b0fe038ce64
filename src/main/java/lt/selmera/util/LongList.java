/*
 * Growable long list over a plain array, where size counts the used slots and data stays null
 * until the first add or insert; full arrays grow by 100 slots, and clear drops the array.
 */
package lt.selmera.util;

public final class LongList {
    private long[] data;
    private int size;

    public LongList() {
    }

    public LongList(final int maxSize) {
        this.size = 0;
        this.data = new long[maxSize];
    }

    public LongList(final long[] array) {
        this(array, array.length);
    }

    /**
     * Size may exceed the source length; the extra slots stay zero, and a shorter size copies only
     * a prefix.
     */
    public LongList(final long[] array, final int size) {
        this.size = size;
        this.data = new long[size];
        System.arraycopy(array, 0, this.data, 0, Math.min(size, array.length));
    }

    public int getSize() {
        return this.size;
    }
    
    public void add(long val) {
        if (data != null && this.size < data.length) {
            data[size++] = val;
            return;
        }
        grow(size + 100);
        data[size++] = val;
    }
    
    public void insert(long val, int at) {
        if (data == null || size >= data.length) {
            grow(size + 100);
        }
        // Moves elements at..size-1 one slot right to open a gap at at, which must lie in 0..size.
        System.arraycopy(data, at, data, at + 1, size - at);
        data[at] = val;
        ++size;
    }
    
    public void clear() {
        this.data = null;
        this.size = 0;
    }
    
    /**
     * Only the first matching value goes; a missing value is a no-op.
     */
    public void remove(long val) {
        for (int i = 0; i < size; ++i) {
            if (data[i] == val) {
                removeAt(i);
                break;
            }
        }
    }

    public void removeAt(int at) {
        // Size drops first, so with size 4 and at 0, three elements move from 1..3 to 0..2; the
        // old last slot keeps its stale value.
        System.arraycopy(data, at + 1, data, at, --this.size - at);
    }
    
    public long get(int at) {
        return data[at];
    }
    
    private void grow(int newSize) {
        long[] newData = new long[newSize];
        if (data != null) {
            System.arraycopy(data, 0, newData, 0, size);
        }
        data = newData;
    }
    
    /**
     * Copies just the used slots, giving an empty array on a cleared list.
     */
    public long[] toArray() {
        long[] array = new long[size];
        if (data != null) {
            System.arraycopy(data, 0, array, 0, size);
        }
        return array;
    }
}
