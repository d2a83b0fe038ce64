/*
 * Picks one sort implementation once, when the class loads, and sends every sort call through it.
 * The static block compares the java.version property against two bounds returned by decodeString,
 * and chooses ArraysSorter when the version falls inside that half-open range, otherwise
 * MergeSort.
 */
package lt.selmera.util;

public class ArrayUtils {
    public static final SortStrategy strategy;

    static  {
        // String compareTo orders versions character by character, not by numeric parts.
        boolean versionInRange = System.getProperty("java.version").compareTo(ArrayUtils.decodeString("")) >= 0 && System.getProperty("java.version").compareTo(ArrayUtils.decodeString("")) < 0;
        strategy = (versionInRange ? new ArraysSorter() : new MergeSort());
    }

    public static void sort(Object[] array, Comparator comparator) throws CloneNotSupportedException
    {
        // Sorts the whole array, from index 0 up to but not including array.length.
        strategy.sort(array, 0, array.length, comparator);
    }

    /**
     * Applies a per-character XOR, where the key for index i is chosen by i % 5, so index 7 uses
     * key 89. It changes the input's char array in place and returns it as a new string; an empty
     * input returns at once.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        boolean checkEnd = true;
        char[] buffer = chars;

        int i = 0;
        while (true) {
            if (checkEnd) {
                if (i >= length) {
                    // done decoding
                    return new String(chars);
                }
                checkEnd = false;
                continue;
            }

            // XOR each character with a key cycling over five values
            int key;
            switch (i % 5) {
                case 0: key = 77; break;
                case 1: key = 42; break;
                case 2: key = 89; break;
                case 3: key = 10; break;
                default: key = 5; break;
            }
            buffer[i] = (char) (buffer[i] ^ (char) key);
            i++;

            if (length != 0) {
                checkEnd = true;
            }
        }
    }

    public interface Comparator extends ObjectComparator {
        int compare(Object left, Object right);

    }

}
