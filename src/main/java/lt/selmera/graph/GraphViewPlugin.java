package lt.selmera.graph;

import java.awt.Graphics2D;

/**
 * An add-on of a GraphView: installed while the view has a container, painted after the layers.
 */
public interface GraphViewPlugin {
  public void install(GraphView view);

  public void uninstall(GraphView view);

  public void paint(Graphics2D g);
}
