/*
 * Walks a node iterator and yields only the nodes that the filter's isNodeAcceptable accepts.
 * hasNext looks ahead and caches the match in nextNode, and next returns it.
 */
package lt.selmera.graph;

import java.util.Iterator;
import java.util.NoSuchElementException;

class FilteredNodeIterator implements Iterator {
  Iterator nodes;
  GraphFilter filter;
  Object nextNode;
  boolean pending = false;
  private final GraphView graphView;

  public FilteredNodeIterator(GraphView graphView, Iterator nodes, GraphFilter filter) {
    this.graphView = graphView;
    pending = false;
    this.nodes = nodes;
    this.filter = filter;
  }

  public boolean hasNext() {
    // A cached, accepted node is still waiting, so the underlying iterator is not advanced.
    if (pending == true) { return true; }
    boolean found = false;
    // Rejected nodes are skipped; the result is false once the source iterator runs out.
    while (!found && nodes.hasNext()) {
      nextNode = nodes.next();
      if (filter.isNodeAcceptable(nextNode)) {
        pending = true;
        found = true;
      }
    }
    return found;
  }

  public Object next() {
    if (!hasNext()) { throw new NoSuchElementException(); }
    pending = false;
    return nextNode;
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
