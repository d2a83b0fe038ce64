package lt.selmera.util;

/**
 * A non-thread safe, dynamically resizing list of doubles.
 * Similar to <code>java.util.ArrayList</code>, but works with double
 * primitives, which don't need to be enveloped in <code>Double</code> objects.
 *
 */
public final class DoubleList {
  private double[] values;
  private int count;
  
  /**
   * Initializes the double array to include all elements in <code>a</code>.
   * Therefore, after this constructor is done, the size of the array
   * is <code>a.length</code>.
   * @param a array of double values to be included
   */
  public DoubleList (double[] a) {
    this(a, a.length);
  }
  
  /**
   * Initializes the double array to include the first <code>size</code>
   * elements of <code>a</code>. Therefore, after this constructore is done, 
   * the size of the array is <code>size</code>.
   * @param a array of values
   */
  public DoubleList (double[] a, int size) {
    values = new double[count = size];
    System.arraycopy(a, 0, values, 0, Math.min(size, a.length));
  }
  
  /**
   * Initializes the vector to the <code>int</code> capacity specified.
   */
  public DoubleList (int size) {
    this.count = 0;
    this.values = new double[size];
  }
  
  /**
   * Initializes the vector with initial capacity of 0.
   */
  public DoubleList () {
    this.count = 0;
  }
  
  
  /**
   * Gets the current size of the list.
   */
  public int size() {
    return count;
  }
  
  /**
   * Adds a value to the list. The list will be automatically expanded
   * if necessary.
   */
   
  public void add (double value) {
    if (values==null || count>=values.length)
      ensureCapacity(count+100);
    values[count++] = value;
  }
  
  /**
   * Inserts a value into the list at the specified position.
   * The list will be automatically expanded if necessary.
   */
  
  public void insert (double value, int at) {
    if (values==null || count>=values.length)
      ensureCapacity(count+100);
    System.arraycopy(values, at, values, at+1, count-at);
    values[at] = value;
    count++;
  }   
  
  /**
   * Clears the list.
   */
  public void clear() {
    values = null;
    count=0;
  }
  
  /**
   * Removes the value <code>value</code> from this list.
   * If <code>value</code> is not present in the list, does nothing.
   * @param value value to remove
   */
  public void remove (double value) {
    int count = this.count;
    for (int i=0; i<count; i++) {
      if (values[i]==value) {
        removeAt(i);
        return;
      }
    }
  }
  
  /**
   * Removes the value at the index specified.
   */
  public void removeAt (int index) {
    --count;
    System.arraycopy(values, index+1, values, index, count-index);
  }
  
  /**
   * Gets the double at a particular index.
   */
  public double get (int index) {
    return values[index];
  }
  
  private void ensureCapacity (int capacity) {
    double[] newArr = new double[capacity];
    
    if (values!=null) System.arraycopy(values, 0, newArr, 0, count);
    
    values = newArr;
  }
  
  /**
   * Creates a snapshot of all elements currently stored in this list.
   * Modifications to the array returned, or modifications 
   * to the list that occur after this
   * method is called, are not reflected in the respective list or array. The
   * snapshot is accurate for the time this method is called.
   * @return an array of double primitives, each representing a value 
   * in the list
   */
  
  public double[] toArray()
  {
    double[] r = new double[count];
    
    if (values != null) System.arraycopy(values, 0, r, 0, count);
   
    return r;
  }
  
  /**
   * Sets a value at specified position in the list.
   * The element at <index> position, if any, will be discarded.
   */
  public void set (int index, double value) {
    values[index] = value;
  }
}
