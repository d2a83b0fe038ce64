package lt.selmera.util;

/**
 * A structure that holds a contiguous window of objects
 * indexed by integer.  Optimizes access to the window
 * values and allows shifting the window range with minimal
 * effort.
 */
public class IndexedWindow {

   protected int initialCapacity = 50;

   protected int offset;
   protected int lowIndex;
   protected int highIndex;

   protected Object[] elements;

   /**
    * Constructs an empty IndexedWindow.
    */
   public IndexedWindow() {
      reset();
   }

   public int getLowIndex() {
      return lowIndex;
   }

   public int getHighIndex() {
      return highIndex;
   }
   
   private void reset() {
      offset = Integer.MAX_VALUE;
      elements = null;
      lowIndex = Integer.MAX_VALUE;
      highIndex = Integer.MIN_VALUE;
   }
   
   /**
    * removes all elements from the window. lowIndex becomes Integer.MAX_VALUE
    * and highIndex Integer.MIN_VALUE.
    */
   public void clear() {
      reset();
   }

   /**
    * Sets array value at the given index.  The window will 
    * auto-extend to include this index if necessary.
    */
   public void set(int index, Object value) {
      expandTo(index);
      elements[index - offset] = value;
   }

   /**
    * Gets the array value at the given index.
    */
   public Object get(int index) {
      if (index < lowIndex || index > highIndex) 
         return null;

      return elements[index - offset];
   }

   /**
    * Remove range of elements.
    * @param start
    * @param end
    */
   public void removeRange(int start, int end)
   { 
      // calc number of elements removed
      int n = end - start + 1;

      if (start > highIndex) {
         return;
      }
      else if (end >= highIndex) {
         for (int i = Math.max(lowIndex, start); i <= highIndex; i++)
            elements[i - offset] = null;
         highIndex = start - 1;
         return;
      }
      else if (start <= lowIndex) {
         for (int i = Math.max(start, lowIndex); i <= end; i++)
            elements[i - offset] = null;
         // the elements after end move down by n indexes
         lowIndex = Math.max(end + 1, lowIndex);
         lowIndex -= n;
         highIndex -= n;
         offset -= n;
         return;
      }
      // first shift contents after end to window start
      // shift [end+1 - > highIndex] to [start -> start + highIndex - end]  where
      // highIndex - end == numberOfElements to shift
      System.arraycopy(elements, end + 1 - offset, elements, start - offset, 
         highIndex - end);

      // then set the part that must be empty to null
      int emptyStart = highIndex - (end - start + 1) + 1;
      for (int i = emptyStart; i <= highIndex; ++i)
         elements[i - offset] = null;

      highIndex = highIndex - (end - start + 1);
   }

   /**
    * insert range of elements.
    * @param start
    * @param end
    */
   public void insertRange(int start, int end) {
      // calc number of elements inserted
      int n = end - start + 1;

      if (start > highIndex) {
          return;
      }

      int append_size_opt = elements != null ? elements.length/2 : initialCapacity;

      if (start <= lowIndex) {
         // there is no data to shift just move bounds
         lowIndex += n;
         highIndex += n;
         offset += n;
         return;
      } else {
         // there is some data to shift
         // order:
         // insert data start -> end delta
         // shift existing data
         // update bounds
         int requiredSize = highIndex - offset + 1 + n;

         // resize if needed
         if (requiredSize > elements.length) {
            // new buffer size
            int extra = append_size_opt;
            int shiftSize = extra /2;
            Object[] newElements = new Object[requiredSize + extra];

            // move [lowIndex, start-1] -> newElements[shiftSize]
            System.arraycopy(elements, lowIndex - offset, newElements, 
               shiftSize, start - lowIndex);
            // move [start, highIndex] -> [end + 1, highIndex + n]
            System.arraycopy(elements, start - offset, newElements, 
               shiftSize + end + 1 - lowIndex, highIndex - start + 1);

            elements = newElements;
            offset = lowIndex - shiftSize;
         } else {
            // enough space already
            // shift high side of window
            // move [start, highIndex] -> [n + start, n+highIndex]
            System.arraycopy(elements, start - offset, elements, 
               end + 1 - offset, highIndex - start + 1);
         }

         // here we have enough space and data moved away, except 
         // [start, end] contains garbage data from previous state
         //  - need to set them to null
         for (int i = start; i <= end; ++i)
            elements[i - offset] = null;

         highIndex += n;
         return;
      }
   }

   /**
    * Expand window to make sure given index belongs into arrays space.
    * @param index
    */
   private void expandTo(int index) {
      int extra = elements != null ? elements.length / 2 : initialCapacity;

      if (lowIndex > highIndex) {
         elements = new Object[extra + 1];
         offset = index - extra / 2;
         lowIndex = highIndex = index;
      } else {
         if (index < offset) {
            // expand at low end
            int count = highIndex - lowIndex + 1;  // elements to shift
            int shift = highIndex - index + 1;
            int headExtra = extra / 2;
            int spare = extra / 3;
            // bounds check
            int maxShift = shift + spare;
            int length = elements.length;
            if (maxShift < length) {
               // shift the contents up so that index lies extra / 4
               // slots above the new offset
               int newOffset = index - extra / 4;
               System.arraycopy(elements, lowIndex - offset, 
                  elements, lowIndex - newOffset, count);

               // clear the slots vacated below the moved contents
               for (int i = lowIndex - offset; i < lowIndex - newOffset; ++i)
                  elements[i] = null;
               
               offset = newOffset;
               lowIndex = index;
            } else {
               // need to enlarge array
               Object[] newElements = new Object[extra + shift];
               // index lands headExtra slots into the new array
               System.arraycopy(elements, lowIndex - offset, 
                  newElements, lowIndex - index + headExtra, count);
               elements = newElements;
               offset = index - extra / 2;
               lowIndex = index;
            }
         } else if (index >= offset + elements.length) {
            //expand at high end
            int count = highIndex - lowIndex + 1;  // elements to shift
            int shift = index - lowIndex + 1;
            int headExtra = extra / 2;
            int spare = extra / 3;
            // bounds check
            int maxShift = shift + spare;
            int length = elements.length;
            if (maxShift < length) {
               // move the contents so that lowIndex lies extra / 4 + 1
               // slots above the new offset
               int newOffset = index - shift - extra / 4;
               System.arraycopy(elements, lowIndex - offset, 
                  elements, lowIndex - newOffset, count);

               // clear the slots vacated above the moved contents
               for (int i = highIndex - newOffset + 1; i <= highIndex - offset; ++i)
                  elements[i] = null;

               offset = newOffset;
               highIndex = index;
            } else {
               // need to enlarge array
               Object[] newElements = new Object[extra + shift];
               // move n from offset position
               System.arraycopy(elements, lowIndex - offset, 
                  newElements, headExtra, count);
               elements = newElements;
               offset = lowIndex - extra / 2;
               highIndex = index;
            }
         } else {
            // index already lies inside the array
            lowIndex = Math.min(lowIndex, index);
            highIndex = Math.max(highIndex, index);
         }
      }
   }




}
