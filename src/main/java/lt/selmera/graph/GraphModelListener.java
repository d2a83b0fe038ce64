package lt.selmera.graph;

/**
 * Listener for changes of a GraphModel's nodes and links.
 */
public interface GraphModelListener {
  public void nodeAdded(Object node);

  public void nodeRemoved(Object node);

  public void nodeChanged(Object node);

  public void linkAdded(Object from, Object to);

  public void linkRemoved(Object from, Object to);

  public void modelChanged();
}
