/*
 * Enumerates an ObjectArray's elements in index order, reading its size and data again on each
 * call, so it sees later changes to the array.
 */
package lt.selmera.util;

import java.util.Enumeration;

class ObjectArrayEnumeration implements Enumeration
{
  private final ObjectArray array;
  int index;

  ObjectArrayEnumeration(ObjectArray array) {
    this.array = array;
    index = 0;
  }

  public boolean hasMoreElements() {
    return index < ObjectArray.sizeOf(array);
  }

  public Object nextElement() {
    return ObjectArray.dataOf(array)[index++];
  }
}
