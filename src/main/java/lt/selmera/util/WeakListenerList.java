/*
 * Holds listeners through weak references, so being registered does not keep a listener from being
 * garbage collected. Adding, removing and getting each drop references that have already been
 * cleared. getListeners returns an array with the same element type as the array given to the
 * constructor. All three of these methods are synchronized on the list.
 */
package lt.selmera.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Vector;

public class WeakListenerList
{
  private Vector listeners;
  private Class componentType;

  public WeakListenerList(Object listeners) {
    this.listeners = new Vector();
    if (listeners == null) {
      throw new IllegalArgumentException(decode(""));
    }
    // The component type is kept so getListeners can build a typed array; a non-array argument
    // fails at the cast below.
    componentType = listeners.getClass().getComponentType();
    Object[] list = (Object[]) listeners;
    for (int i = 0; i < list.length; i++) {
      addListener(list[i]);
    }
  }

  public final synchronized void addListener(Object listener) {
    // Walking backwards lets entries be removed without shifting those not yet visited. Nothing
    // stops the same listener from being added twice.
    for (int i = listeners.size() - 1; i >= 0; i--) {
      WeakReference ref = (WeakReference) listeners.elementAt(i);
      if (ref.get() == null) {
        listeners.removeElementAt(i);
      }
    }
    listeners.addElement(new WeakReference(listener));
  }

  public final synchronized void removeListener(Object listener) {
    for (int i = listeners.size() - 1; i >= 0; i--) {
      WeakReference ref = (WeakReference) listeners.elementAt(i);
      Object l = ref.get();
      if (l == null) {
        listeners.removeElementAt(i);
      }
      else if (l == listener) {
        // Only one entry is removed, the most recently added match, since the scan runs from the
        // end.
        listeners.removeElementAt(i);
        return;
      }
    }
  }

  public final synchronized Object getListeners() {
    Object[] list = new Object[listeners.size()];
    int count = 0;
    // Because the walk runs backwards, listeners come back newest first: after adding A, B and C,
    // the result is C, B, A.
    for (int i = listeners.size() - 1; i >= 0; i--) {
      WeakReference ref = (WeakReference) listeners.elementAt(i);
      Object l = ref.get();
      if (l == null) {
        listeners.removeElementAt(i);
      }
      else {
        list[count++] = l;
      }
    }
    Object newList = Array.newInstance(componentType, count);
    System.arraycopy(list, 0, newList, 0, count);
    return newList;
  }

  // XOR-decodes an encoded string literal with a repeating 5-char key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 16;
          break;
        case 1:
          key = 67;
          break;
        case 2:
          key = 48;
          break;
        case 3:
          key = 41;
          break;
        default:
          key = 46;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
