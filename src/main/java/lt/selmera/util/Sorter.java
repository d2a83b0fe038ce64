package lt.selmera.util;

/**
 * Sorts arrays of objects with a comparison rule.  The sorting
 * strategy is chosen once from the system properties.
 */
public class Sorter
{
   public static final SortStrategy strategy =
      System.getProperty("java.version").compareTo(decodeText("")) >= 0 && System.getProperty("java.version").
      compareTo(decodeText("")) < 0 ?
      new ArraysSorter() : new MergeSort();

   /**
    * Sort the given array of objects according to the given comparison rule.
    *
    * @param a the array of objects to be sorted.
    * @param c the comparison rule.
    */
   public static void sort(Object[] a, ObjectComparator c) throws java.lang.CloneNotSupportedException
   {
      strategy.sort(a, 0, a.length, c);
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
               key = 45;
               break;
            case 1:
               key = 13;
               break;
            case 2:
               key = 11;
               break;
            case 3:
               key = 95;
               break;
            default:
               key = 15;
               break;
         }
         chars[index] = (char)(chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }
}
