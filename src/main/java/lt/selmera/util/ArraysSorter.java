/*
 * Sorts an array range with the library sort through a comparator adapter.
 */
package lt.selmera.util;

import java.util.Arrays;

final class ArraysSorter implements SortStrategy {
  public void sort (Object[] array, int start, int end, ObjectComparator c) {
    Arrays.sort(array, start, end, new ComparatorAdapter(this, c));
 }
}
