/*
 * Holds weak references to objects from an array, so the list doesn't keep them alive. take
 * returns the still-live objects as a new array of the source array's component type. Every
 * synchronized method drops references that have been cleared as it walks the Vector.
 */
package lt.selmera.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Vector;

public class WeakObjectList implements Channel  {

   private Class componentType;
   private Vector items;

   /**
    * source must be a non-null object array. Null throws IllegalArgumentException, and a non-array
    * fails the Object[] cast.
    */
   public WeakObjectList(Object source)  {
      items = new Vector();
      if (source == null)
         throw new IllegalArgumentException(decodeText(""));
      componentType = source.getClass().getComponentType();
      Object[] sourceArray = (Object[])source;
      for (int i=0; i<sourceArray.length; i++)
        put(sourceArray[i]);
   }

   public final synchronized void put(Object item)
   {
      // Walks backwards, so removing cleared entries doesn't shift the indexes still to be
      // visited.
      for (int i=items.size()-1; i>=0; i--) {
         WeakReference weakRef = (WeakReference)items.elementAt(i);
         if (weakRef.get() == null)
            items.removeElementAt(i);
      }
      // Duplicates aren't checked, so putting the same object twice stores two references.
      items.addElement(new WeakReference(item));
   }
   
   public final synchronized void remove(Object item)
   {
      Object reference;
      // Only the most recently added identical entry is removed, because the walk starts at the
      // end and returns on the first match. Cleared entries before it in the list are not pruned.
      for (int i=items.size()-1; i>=0; i--) {
         reference = ((WeakReference)items.elementAt(i)).get();
         if (reference == null) {
            items.removeElementAt(i);
         }
         else if (reference == item) {
            items.removeElementAt(i);
            return;
         }
      }
   }

   public final synchronized Object take()
   {
      Object reference;
      int indx = 0;
      // Live entries stay in the list; they fill this array from index 0 in reverse insertion
      // order.
      Object[] tmpArray = new Object[items.size()];
      for (int i=items.size()-1; i>=0; i--) {
         reference = ((WeakReference)items.elementAt(i)).get();
         if (reference != null)
            tmpArray[indx++] = reference;
         else
            items.removeElementAt(i);               
      }
      // copy the live entries into an array of the original component type
      Object result = Array.newInstance(componentType, indx);
      // Copying into an array made with the recorded type means String[] in gives String[] out, of
      // exactly indx elements.
      System.arraycopy(tmpArray, 0, result, 0, indx);
      return result;
   }

   /**
    * Decodes a string hidden with a repeating five-value XOR key.
    */
   private static String decodeText(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
         int key;
         switch (index % 5) {
            case 0:
               key = 126;
               break;
            case 1:
               key = 83;
               break;
            case 2:
               key = 46;
               break;
            case 3:
               key = 5;
               break;
            default:
               key = 23;
               break;
         }
         // Each char is XORed with one of five keys, picked by its index mod 5.
         chars[index] = (char)(chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }

}
