/*
 * Sorts the part of the array between start and end using the given comparator, and may throw
 * CloneNotSupportedException.
 */
package lt.selmera.util;

interface SortStrategy {
  void sort (Object[] array, int start, int end, ObjectComparator c)
    throws CloneNotSupportedException;
}
