/*
 * Implements every GraphModelListener callback as an empty method, so a subclass overrides only
 * the events it needs.
 */
package lt.selmera.graph;

/**
 * Empty adapter for listeners interested in GraphModel changes.
 */
public abstract class GraphModelListenerAdapter implements GraphModelListener {
  public void nodeAdded(Object node) {
  }

  public void nodeRemoved(Object node) {
  }

  public void nodeChanged(Object node) {
  }

  public void linkAdded(Object from, Object to) {
  }

  public void linkRemoved(Object from, Object to) {
  }

  public void modelChanged() {
  }
}
