/*
 * Builds a StandardGraphModel from comma-separated node names and comma-separated "X-Y" link
 * pairs. Each name becomes a rectangular node whose body text block shows the name. Each link is
 * added through the model's link strategy.
 */
package lt.selmera.example;

import java.util.HashMap;
import java.util.Map;

import lt.selmera.graph.beans.StandardGraphModel;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;
import lt.selmera.graph.beans.data.TextBlockData;

/**
 * The examples' own part: a StandardGraphModel built from node names ("A,B,C") and links ("A-B,A-C").
 */
public class ExampleGraph {
  /**
   * nodes must not be null; links may be null, which gives a graph with no links.
   */
  public static StandardGraphModel build(String nodes, String links) {
    StandardGraphModel model = new StandardGraphModel();
    Map<String, SimpleRectangularNodeData> byName = new HashMap<>();
    for (String name : nodes.split(",")) {
      // Empty and repeated names are skipped, so "A,,A,B" gives two nodes, A and B.
      if (name.isEmpty() || byName.containsKey(name)) continue;
      SimpleRectangularNodeData node = new SimpleRectangularNodeData();
      TextBlockData body = new TextBlockData();
      body.setText(name);
      node.setBodyBlockData(body);
      byName.put(name, node);
      model.addNode(node);
    }
    if (links != null) {
      for (String link : links.split(",")) {
        String[] ends = link.split("-");
        // A pair is ignored if it does not split into exactly two parts or names an unknown node;
        // with nodes "A,B", both "A-Z" and "A-B-C" add nothing.
        if (ends.length == 2 && byName.containsKey(ends[0]) && byName.containsKey(ends[1])) {
          model.getLinkStrategy().addLink(byName.get(ends[0]), byName.get(ends[1]));
        }
      }
    }
    return model;
  }
}
