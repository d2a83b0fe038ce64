/*
 * Listens to the navigation panel's own resizes: it rescales only when a graph panel is attached,
 * but repaints in every case.
 */
package lt.selmera.graph.swing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class NavigationComponentListener
  extends ComponentAdapter
{
  private final NavigationPanel panel;
  
  NavigationComponentListener(NavigationPanel panel)
  {
    this.panel = panel;
  }
  
  public void componentResized(ComponentEvent event) {
    if (NavigationPanel.getGraphPanelOf(this.panel) != null) {
      NavigationPanel.rescaleFor(this.panel);
    }
    this.panel.repaint();
  }
}
