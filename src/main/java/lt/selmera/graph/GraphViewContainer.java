package lt.selmera.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * What a GraphView needs from the component that shows it: graphics for layout, repaints,
 * revalidation and input listeners (mouse listeners in numbered slots).
 */
public interface GraphViewContainer {
  public Graphics2D getUpdateGraphics();

  /** Repaints the given area, or everything when it is null. */
  public void repaint(Rectangle area);

  public void revalidate();

  public void addKeyListener(KeyListener listener);

  public void removeKeyListener(KeyListener listener);

  public void addMouseListener(int slot, MouseListener listener);

  public void removeMouseListener(int slot, MouseListener listener);

  public void addMouseMotionListener(int slot, MouseMotionListener listener);

  public void removeMouseMotionListener(int slot, MouseMotionListener listener);
}
