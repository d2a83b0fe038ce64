package lt.selmera.util;

final class MergeSort implements SortStrategy {
  public void sort (Object[] array, int start, int end, ObjectComparator c)
    throws CloneNotSupportedException
  {
    Object tmp[] = array.clone();
    mergeSort(tmp, array, start, end, c);
  }
  
  private void mergeSort (Object src[],
                          Object dest[],
                          int low,
                          int high, ObjectComparator c) {
  
    int length = high - low;
    // Insertion sort on smallest arrays
    if (length < 7) {
      for (int i = low; i < high; i++)
        for (int j = i; j > low && (c.compare(dest[j-1], dest[j])>0); j--) {
          Object t = dest[j];
          dest[j] = dest[j-1];
          dest[j-1] = t;
        }
      return;
    }
    
    // Recursively sort halves of dest into src
    int mid = (low + high)/2;
    mergeSort(dest, src, low, mid, c);
    mergeSort(dest, src, mid, high, c);
    
    // If list is already sorted, just copy from src to dest.  This is an
    // optimization that results in faster sorts for nearly ordered lists.
    if (c.compare(src[mid-1], src[mid]) <= 0) {
       System.arraycopy(src, low, dest, low, length);
       return;
    }
    // Merge sorted halves (now in src) into dest
    for (int i = low, p = low, q = mid; i < high; i++) {
      if (q >= high || p < mid && (c.compare(src[p], src[q])<=0))
        dest[i] = src[p++];
      else
        dest[i] = src[q++];
    }
  }
}
