package lt.selmera.util;

/**
 * Wraps arrays into Channel interface without producing
 * copies of the arrays.
 *
 */
 
public class ArrayWrapper implements Channel {

  private Object[] items;
  
  public ArrayWrapper(Object[] items) {
    this.items = items;
  }
  
  public final void put (Object item) {}
 
  public final void remove (Object item) {}
  
  public Object take() {
    return items;
  }
}
