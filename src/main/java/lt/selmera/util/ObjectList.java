/*
 * Keeps a synchronized, growable object list and gives readers a cached array copy. put and remove
 * clear that copy, so the next take rebuilds it with the initial array's component type. Size
 * starts at zero: the constructor's array is only starting storage.
 */
package lt.selmera.util;

import java.io.Serializable;
import java.lang.reflect.Array;

public class ObjectList implements Channel, Serializable {

  private Object[] items;
  private int size;
  /**
   * Volatile so take can read it without locking; null means rebuild.
   */
  private volatile Object[] snapshot;
  private Class componentType;
  
  public ObjectList (Object[] initial) {
    if (initial==null)
         throw new IllegalArgumentException
           (xorTransform(""));
    snapshot = null;
    componentType = initial.getClass().getComponentType();
    items = initial;
  }
 
  public final synchronized void put (Object item) {
    if (size >= items.length) {
      Object[] grown = new Object[size+10];
      System.arraycopy(items, 0, grown, 0, size);
      items = grown;
    }
    
    items[size++] = item;
    
    snapshot = null;
  }
 
  public final synchronized void remove (Object item) {
    for (int i = size-1; i >= 0; i--)
      if (items[i] == item) {
        // Shrinks to exact size when over 30 slots are spare: size 5, length 40 gives a 4-slot
        // array.
        Object[] dis = (items.length-size > 30)? 
                       (new Object[size-1]) : (items);
        System.arraycopy(items, 0, dis, 0, i);
        System.arraycopy(items, i+1, dis, i, --size-i);
        // Clears the old trailing slot so it holds no stale reference.
        items[size] = null;
        items = dis;
        snapshot = null;
        return;
      }
  }
  
  public final Object take() {
    Object[] result = snapshot;
    if (result==null)
      synchronized (this) {
        result = snapshot;
        if (result==null) {
          result = (Object[])Array.newInstance(componentType, size);
          System.arraycopy(items, 0, result, 0, size);
          snapshot = result;
        }
    }
    return result;
  }
  
  private static String xorTransform (String s) {
    char[] chars = s.toCharArray();
    for (int i = 0, end = chars.length; i < end; ++i)
      chars[i] = (char)(chars[i] ^ (i%5 == 1? 122: i%5 == 0? 93 :
                (i%5 == 2? 116 :  (i%5 == 3? 77 : 106))));
    return new String(chars);
  }
}
