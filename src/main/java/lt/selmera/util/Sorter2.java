package lt.selmera.util;

interface Sorter2 {
  void sort (Object[] array, int start, int end, ObjectComparator c)
    throws CloneNotSupportedException;
}
