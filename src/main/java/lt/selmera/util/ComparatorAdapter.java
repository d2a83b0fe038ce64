package lt.selmera.util;

import java.util.Comparator;

/**
 * Adapter class to adapt ObjectComparator elements to be Comparator elements.
 * This is used to wrap objects implementing ObjectComparator.
 */

class ComparatorAdapter implements Comparator{

   private final ArraysSorter strategy;
   private final ObjectComparator delegate;

   /**
     *  The constructor for a ComparatorAdapter object
     */
   ComparatorAdapter(ArraysSorter strategy, ObjectComparator delegate){
      this.strategy = strategy;
      this.delegate = delegate;
   }

   public int compare(Object o1, Object o2) {
      return delegate.compare(o1, o2);
   }
}
