package lt.selmera.graph;

import java.awt.Graphics2D;

/**
 * Keeps the GraphView the plugin is installed on; paints nothing.
 */
public abstract class AbstractGraphViewPlugin implements GraphViewPlugin {
  private GraphView view;

  public void install(GraphView view) {
    this.view = view;
  }

  public void uninstall(GraphView view) {
    this.view = null;
  }

  public void paint(Graphics2D g) {
  }

  protected GraphView getGraphView() {
    return view;
  }
}
