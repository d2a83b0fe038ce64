package lt.selmera.graph;

import java.util.Iterator;

/**
 * The data a GraphView shows: nodes, the links from each pin, and listeners for their changes.
 */
public interface GraphModel {
  public void addModelListener(GraphModelListener l);

  public void removeModelListener(GraphModelListener l);

  public Iterator getNodes();

  public Iterator getLinksFrom(Object pin);
}
