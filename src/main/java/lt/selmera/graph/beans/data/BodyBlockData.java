/*
 * Abstract DataObject subtype that adds nothing beyond its public no-argument constructor.
 */
package lt.selmera.graph.beans.data;

public abstract class BodyBlockData extends DataObject {
    // Constructors
    public BodyBlockData() {
    }
}
