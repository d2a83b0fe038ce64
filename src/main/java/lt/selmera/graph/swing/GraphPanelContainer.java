/*
 * Adapts a GraphPanel to the GraphViewContainer interface. Painting, revalidation and key listener
 * calls go straight to the panel. Layered mouse and mouse-motion listener registration goes to the
 * panel's mouse handler.
 */
package lt.selmera.graph.swing;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import lt.selmera.graph.GraphViewContainer;

class GraphPanelContainer
  implements GraphViewContainer
{
  private final GraphPanel graphPanel;
  
  GraphPanelContainer(GraphPanel graphPanel)
  {
    this.graphPanel = graphPanel;
  }
  
  /**
   * Component.getGraphics returns null while the panel is not displayable, so callers get null in
   * that state.
   */
  public Graphics2D getUpdateGraphics() {
    return (Graphics2D)this.graphPanel.getGraphics();
  }
  
  /**
   * A null rectangle asks for a repaint of the whole panel; a non-null one repaints only that
   * area, given in panel coordinates.
   */
  public void repaint(Rectangle rectangle) {
    if (rectangle == null)
    {
      this.graphPanel.repaint();
      if (!GraphPanel.disabled) {
        return;
      }
    }
    this.graphPanel.repaint(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
  }
  
  public void revalidate()
  {
    this.graphPanel.revalidate();
  }
  
  public void addKeyListener(KeyListener listener) {
    this.graphPanel.addKeyListener(listener);
  }
  
  public void removeKeyListener(KeyListener listener) {
    this.graphPanel.removeKeyListener(listener);
  }
  

  /**
   * The layer number is handed unchanged to the mouse handler, and the matching remove call must
   * pass the same layer to find the listener.
   */
  public void addMouseListener(int layer, MouseListener listener)
  {
    GraphPanel.getMouseHandler(this.graphPanel).addMouseListener(layer, listener);
  }
  

  public void removeMouseListener(int layer, MouseListener listener)
  {
    GraphPanel.getMouseHandler(this.graphPanel).removeMouseListener(layer, listener);
  }
  

  public void addMouseMotionListener(int layer, MouseMotionListener listener)
  {
    GraphPanel.getMouseHandler(this.graphPanel).addMouseMotionListener(layer, listener);
  }
  

  public void removeMouseMotionListener(int layer, MouseMotionListener listener)
  {
    GraphPanel.getMouseHandler(this.graphPanel).removeMouseMotionListener(layer, listener);
  }
}
