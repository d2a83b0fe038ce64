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
    if (NavigationPanel.graphPanelOf(this.panel) != null) {
      NavigationPanel.refreshScale(this.panel);
    }
    this.panel.repaint();
  }
}
