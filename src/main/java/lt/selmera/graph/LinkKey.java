/*
 * Pairs an origin pin and a target pin into a key that equals another only when both hold the very
 * same pin objects, in the same order.
 */
package lt.selmera.graph;

public final class LinkKey {
    public final Object originPin;
    public final Object targetPin;

    public LinkKey(Object origin, Object target) {
        this.originPin = origin;
        this.targetPin = target;
    }

    /**
     * Swapped pins give the same sum, yet equals still tells the two keys apart; both pins must be
     * non-null here.
     */
    public int hashCode() {
        return this.originPin.hashCode() + this.targetPin.hashCode();
    }

    // Pins are compared by identity, not by equals().
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        LinkKey otherKey;
        if (getClass() == other.getClass()) {
            otherKey = (LinkKey) other;
            if (this.originPin == otherKey.originPin) {
                return this.targetPin == otherKey.targetPin;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
