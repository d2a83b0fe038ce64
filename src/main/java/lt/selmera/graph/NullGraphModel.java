package lt.selmera.graph;

import java.util.Collections;
import java.util.Iterator;

/**
 * A model with no nodes and no links; it still keeps its listeners.
 */
public class NullGraphModel extends AbstractGraphModel {
  public Iterator getNodes() {
    return Collections.EMPTY_LIST.iterator();
  }

  public Iterator getLinksFrom(Object node) {
    return Collections.EMPTY_LIST.iterator();
  }
}
