/*
 * Walks the links of one source node and skips every link for which the filter's
 * isLinkAcceptable(source, link) is false. hasNext looks ahead and keeps the accepted link in
 * nextLink, and next hands it out.
 */
package lt.selmera.graph;

import java.util.Iterator;
import java.util.NoSuchElementException;

class FilteredLinkIterator implements Iterator {
  Object source;
  Iterator links;
  GraphFilter filter;
  Object nextLink;
  boolean pending = false;
  private final GraphView graphView;

  public FilteredLinkIterator(GraphView graphView, Object node, Iterator links, GraphFilter filter) {
    this.graphView = graphView;
    pending = false;
    this.source = node;
    this.links = links;
    this.filter = filter;
  }

  public boolean hasNext() {
    // pending means nextLink holds an accepted link that has not been returned yet, so repeated
    // hasNext calls consume nothing.
    if (pending == true) { return true; }
    boolean found = false;
    while (!found && links.hasNext()) {
      nextLink = links.next();
      if (filter.isLinkAcceptable(source, nextLink)) {
        pending = true;
        found = true;
      }
    }
    return found;
  }

  public Object next() {
    // Calling hasNext here lets next work even without a prior hasNext call.
    if (!hasNext()) { throw new NoSuchElementException(); }
    pending = false;
    return nextLink;
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
