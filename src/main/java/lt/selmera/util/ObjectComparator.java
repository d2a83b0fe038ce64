package lt.selmera.util;

/**
 * The interface of objects that define a rule for comparing
 * two objects of the class that implements the interface.
 */

public interface ObjectComparator
{
   /**
    * Output is negative if the first object is less than
    * the second, zero if they are equal, and positive if the first object is greater
    * than the second.
    * @param object1 the first object.
    * @param object2 the second object.
    * @return the output of the rule.
    */
   int compare(Object object1, Object object2);
}
