/*
 * Stably sorts the range from begin (inclusive) to end (exclusive) of an object array, using a
 * clone of it as scratch space. Each recursion level swaps the two arrays' roles, sorting the
 * halves into one and merging them into the other. Ranges under seven elements are insertion
 * sorted, and halves already in order are copied without merging.
 */
package lt.selmera.util;

final class MergeSorter implements SortStrategy
{

  private MergeSorter() {
  }

  public void sort(Object[] list, int begin, int end, ObjectComparator comparator) {
    Object[] dest = list;
    // Both arrays start out identical, which the role swapping in mergeSort relies on.
    Object src[] = dest.clone();
    mergeSort(src, dest, begin, end, comparator);
  }

  private void mergeSort(Object[] src, Object[] dest, int begin, int end, ObjectComparator comparator) {
    int len = end - begin;

    if (len < 7) {
      for (int i = begin; i < end; i++) {
        for (int j = i; j > begin && (comparator.compare(dest[j - 1], dest[j]) > 0); j--) {
          Object tmp = dest[j];
          dest[j] = dest[j - 1];
          dest[j - 1] = tmp;
        }
      }
      return;
    }

    int mid = (begin + end) / 2;
    mergeSort(dest, src, begin, mid, comparator);
    mergeSort(dest, src, mid, end, comparator);

    if (comparator.compare(src[mid - 1], src[mid]) <= 0) {
      System.arraycopy(src, begin, dest, begin, len);
      return;
    }

    for (int p = begin, q = begin, r = mid; p < end; p++) {
      // Ties are taken from the left half, which keeps equal elements in their input order.
      if (r >= end || (q < mid && (comparator.compare(src[q], src[r]) <= 0))) {
        dest[p] = src[q++];
      }
      else {
        dest[p] = src[r++];
      }
    }
  }

  MergeSorter(ComparatorAdapter unused) {
    this();
  }
}
