package lt.selmera.util;

/**
 * Synchronization abstraction through which an object is passed from the
 * sender to the recipient.
 */
public interface Channel {

    /**
     * Puts the object <code>obj</code> onto the <code>Channel</code>.
     * @param obj The object put onto the <code>Channel</code>.
     */
    public void put(Object obj);

    /**
     * Retrieves and removes an object from the <code>Channel</code>.
     * @return The retrieved object from the <code>Channel</code>.
     */
    public Object take();

    /**
     * Removes the object from the <code>Channel</code>.
     * @param obj The object to remove from the <code>Channel</code>.
     */
    public void remove(Object obj);
}
