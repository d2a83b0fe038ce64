/*
 * Growable Object list that compares elements with equals, treating two nulls as equal, and offers
 * bulk add, insert and remove over a backing array that may be null until it first grows. Single
 * adds double the capacity or add 100, whichever is larger, while inserts and bulk operations grow
 * only as far as needed. Removals null out vacated slots. The package-level sizeOf and dataOf give
 * an enumerator direct access to the live count and array.
 */
package lt.selmera.util;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Enumeration;

/**
 * Alternative for <code>java.util.Vector</code> with direct access to the
 * backing array.
 */
public final class ObjectList2 implements Serializable {
    private Object[] data;
    private int size;

    public ObjectList2(Object[] data) {
        this(data, data.length);
    }

    public ObjectList2(Object[] data, int size) {
        this.size = size;
        this.data = new Object[size];
        System.arraycopy(data, 0, this.data, 0, Math.min(size, data.length));
    }

    public ObjectList2(int initialSize) {
        size = 0;
        this.data = new Object[initialSize];
    }

    public ObjectList2() {
        size = 0;
    }

    public int getSize() {
        return this.size;
    }
    
    public void add(Object val) {
        if (data == null || size >= data.length) {
            // Size 0 grows to 100 and size 150 grows to max(300, 250) = 300 slots.
            grow(Math.max(size * 2, size + 100));
        }
        data[size++] = val;
    }

    public void addAll(Object[] objs) {
        // Grows to exactly the needed length, so repeated addAll calls reallocate every time the
        // array is full.
        ensureCapacity(size + objs.length);
        System.arraycopy(objs, 0, data, size, objs.length);
        size += objs.length;
    }

    public void insert(Object val, int at) {
        if (data == null || size >= data.length) {
            grow(size + 100);
        }
        System.arraycopy(data, at, data, at + 1, size - at);
        data[at] = val;
        ++size;
    }

    public void insertAll(Object[] objs, int at) {
        ensureCapacity(size + objs.length);
        // Shifts the tail right by the number of new elements first, then fills the gap; at must
        // lie in 0..size.
        System.arraycopy(data, at, data, at + objs.length, size - at);
        System.arraycopy(objs, 0, data, at, objs.length);
        size += objs.length;
    }

    public void clear() {
        this.data = null;
        this.size = 0;
    }
    
    public void remove(Object val) {
        for (int i = 0; i < size; ++i) {
            if (equalElements(data[i], val)) {
                removeAt(i);
                break;
            }
        }
    }

    /**
     * Removes one equal element per entry of objs, so an entry listed twice removes two copies.
     */
    public void removeAll(Object[] objs) {
        for (int i = 0; i < objs.length; ++i) {
            remove(objs[i]);
        }
    }

    public void removeAt(int at) {
        if (size > 0 && at < size && at >= 0) {
            System.arraycopy(data, at + 1, data, at, --this.size - at);
            // Clears the slot vacated at the end so the list no longer references the moved
            // element.
            data[size] = null;
        } else {
            throw new ArrayIndexOutOfBoundsException(ObjectList2.decrypt(""));
        }
    }

    /**
     * From is inclusive and to exclusive: with size 10, from 2 and to 5, elements 5..9 move to
     * 2..6, the size becomes 7, and slots 9, 8 and 7 are nulled.
     */
    public void removeRange(int from, int to) {
        int nLeft = size - to;

        System.arraycopy(data, to, data, from, nLeft);
    
        int nNewSize = size - (to - from);
        while (size != nNewSize) {
            data[--size] = null;
        }
    }

    public Object get(int at) {
        return data[at];
    }
    
    private void grow(int newSize) {
        Object[] newData = new Object[newSize];
        if (data != null) {
            System.arraycopy(data, 0, newData, 0, size);
        }
        data = newData;
    }

    public void ensureCapacity(int capacity) {
        if (data == null || data.length < capacity) {
            grow(capacity);
        }
    }
    
    public Object[] toArray() {
        Object[] rv = new Object[size];
        if (data != null) {
            System.arraycopy(data, 0, rv, 0, size);
        }
        return rv;
    }

    /**
     * Reuses a when it is large enough, and slots past size keep their old contents; otherwise it
     * allocates a new array with a's component type.
     */
    public Object[] toArray(Object[] a) {
        Object[] rv = a;
        if (a.length < size) {
            rv = (Object[]) Array.newInstance(a.getClass().getComponentType(), size);
        }
        if (data != null) {
            System.arraycopy(data, 0, rv, 0, size);
        }
        return rv;
    }

    /**
     * Returns the index of the object in the list that is equal to it.
     * @return The index of the object in the list, -1 if object not on list.
     */
    public int indexOf(Object val) {
        // A null argument returns -1 without scanning, even if the list holds nulls.
        if (val != null) {
            int n = size;
            for (int i = 0; i < n; ++i) {
                if (equalElements(data[i], val)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean contains(Object val) {
      return indexOf(val) >= 0;
    }
    
  /**
   * Returns an enumeration of the elements in the list. 
   */
  public Enumeration elements() {
    return new ObjectListEnumerator(this);
  }

    private boolean equalElements(Object op1, Object op2) {
    // Two nulls count as equal; otherwise equals is called on the list element.
    if ((op1 == null) ? (op2 == null) : (op2 != null && op1.equals(op2))) {
      return true;
    }
    return false;
  }

    //allow ObjectListEnumerator to access internal data
    static int sizeOf(ObjectList2 ol) { return ol.size; }
    /**
     * Returns the live backing array, not a copy, so it may be null or longer than the size.
     */
    static Object[] dataOf(ObjectList2 ol) { return ol.data; }

    // Decodes an obfuscated string literal with a repeating five-character XOR key
    private static String decrypt(String val) {
		// The array from toCharArray is transformed in place, since workBuffer aliases c.
		char[] c = val.toCharArray();
        int len = c.length;
        char[] workBuffer = c;
        int nKey1 = 28;
        int nKey2 = 44;
        int nKey3 = 57;
        int nKey4 = 85;
        int nKey5 = 26;
        for (int i = 0; i < len; i++) {
            // The key cycles by index modulo 5, so index 7 gives 7 % 5 = 2 and uses the third key.
            int nKey = i % 5 == 0 ? nKey1 : i % 5 == 1 ? nKey2
                    : i % 5 == 2 ? nKey3 : i % 5 == 3 ? nKey4
                    : nKey5;
            workBuffer[i] = (char)(c[i] ^ nKey);
        }
        return new String(workBuffer);
	}
}
