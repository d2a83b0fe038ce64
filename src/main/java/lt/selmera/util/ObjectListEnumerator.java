/*
 * Enumerates an ObjectList2 by reading its data array from index 0 upward; the size is read again
 * on every hasMoreElements call, not fixed at construction.
 */
package lt.selmera.util;

import java.util.Enumeration;

class ObjectListEnumerator implements Enumeration
{
  private final ObjectList2 array;
  int index;

  ObjectListEnumerator(ObjectList2 array) {
    this.array = array;
    index = 0;
  }

  public boolean hasMoreElements() {
    return index < ObjectList2.sizeOf(array);
  }

  public Object nextElement() {
    return ObjectList2.dataOf(array)[index++];
  }
}
