/*
 * A growable list of object references, held as a backing array plus a count; only the first size
 * slots are live. Removals clear the freed slots so they do not keep objects reachable. Lookups
 * compare with Objects.equals. elements and the package-level sizeOf and dataOf give other code in
 * this package access to the live array.
 */
package lt.selmera.util;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Objects;

public final class ObjectArray implements Serializable {
    private Object[] data;
    private int size;

    public ObjectArray(Object[] array) {
        this(array, array.length);
    }
    public ObjectArray(Object[] array, int dataSize) {
        size = dataSize;
        data = new Object[size];
        System.arraycopy(array, 0, data, 0, Math.min(size, array.length));
    }
    public ObjectArray(int ssize) {
        size = 0;
        data = new Object[ssize];
    }
    public ObjectArray() {
        size = 0;
    }
    public int size() {
        return size;
    }
    public void addElement(Object obj) {
        // Grows to the larger of double the count and count + 100, so a full list of 50 gets 150
        // slots and a full list of 150 gets 300.
        if (data == null || size >= data.length) grow(Math.max(size*2, size+100));
        data[size++] = obj;
    }
    public void addElements(Object[] objs) {
        // Grows to exactly the needed size, not to a larger margin.
        ensureCapacity(size+objs.length);
        System.arraycopy(objs, 0, data, size, objs.length);
        size += objs.length;
    }
    public void insertElementAt(Object obj, int i) {
        if (data == null || size >= data.length) grow(size+100);
        System.arraycopy(data, i, data, i+1, size-i);
        data[i] = obj;
        size++;
    }

    public void insertElementsAt(Object[] objs, int i) {
        ensureCapacity(size + objs.length);
        // Moves the tail up by objs.length before copying objs into the gap at i.
        System.arraycopy(data, i, data, i + objs.length, size - i);
        System.arraycopy(objs, 0, data, i, objs.length);
        size += objs.length;
    }

    public void removeAllElements() {
        data = null;
        size = 0;
    }
    public void removeElement(Object obj) {
        for (int i = 0; i < size; i++)
            if (Objects.equals(data[i], obj)) {
                removeElementAt(i);
                return;
            }
    }
    public void removeElements(Object[] objs) {
        for (int i = 0; i < objs.length; i++)
            removeElement(objs[i]);
    }
    public void removeElementAt(int i) {
        System.arraycopy(data, i+1, data, i, --size-i);
        // Nulls the vacated last slot.
        data[size] = null;
    }
    public void removeElementRange(int i, int j) {
        // Removes the half-open range [i, j) and nulls the freed tail. For example, with size 10,
        // i 2 and j 5, five elements move from 5 down to 2, range becomes 7, and slots 9, 8 and 7
        // are cleared.
        int range = size - j;
        System.arraycopy(data, j, data, i, range);
        range = size - (j - i);
        while (size != range)
            data[--size] = null;
    }
    public Object elementAt(int index) {
        return data[index];
    }
    private void grow(int size) {
        Object newdata[] = new Object[size];
        if (data != null) System.arraycopy(data, 0, newdata, 0, this.size);
        data = newdata;
    }
    public void ensureCapacity(int size) {
        if (data == null || data.length < size) grow(size);
    }
    public Object[] toArray() {
        Object[] newdata = new Object[size];
        if (data != null) System.arraycopy(data, 0, newdata, 0, size);
        return newdata;
    }
    public Object[] toArray(Object aobj[]) {
        // If the given array is too small, a new one with the same component type is created; a
        // larger one is filled from index 0 and its later slots are left unchanged.
        if (aobj.length < size)
            aobj = (Object[])Array.newInstance(aobj.getClass().getComponentType(), size);
        if (data != null) System.arraycopy(data, 0, aobj, 0, size);
        return aobj;
    }
    public int indexOf(Object obj) {
        // A null argument always gives -1, even when a null element is stored.
        if (obj != null) {
            for (int i = 0, n = size; i < n; i++)
                if (Objects.equals(data[i], obj)) return i;
        }
        return -1;
    }
    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }
    public Enumeration elements() {
        return new ObjectArrayEnumeration(this);
    }

    static int sizeOf(ObjectArray objectarray) {
        return objectarray.size;
    }

    /**
     * Returns the live backing array, which can be null or longer than size.
     */
    static Object[] dataOf(ObjectArray objectarray) {
        return objectarray.data;
    }

}
