/*
 * Keeps a navigation panel in step with the graph panel it watches: a resize rescales the
 * navigation panel, and a move recomputes its view rectangle unless a drag anchor is set.
 */
package lt.selmera.graph.swing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class GraphPanelComponentListener
  extends ComponentAdapter
{
  private final NavigationPanel panel;
  
  GraphPanelComponentListener(NavigationPanel panel)
  {
    this.panel = panel;
  }
  
  public void componentResized(ComponentEvent event) {
    NavigationPanel.rescaleFor(this.panel);
    this.panel.repaint();
  }
  
  public void componentMoved(ComponentEvent event) {
    // While a drag anchor is set, moves of the graph panel leave the view rectangle unchanged.
    if (NavigationPanel.getDragAnchor(this.panel) == null) {
      NavigationPanel.updateViewRectFor(this.panel);
      this.panel.repaint();
    }
  }
}
