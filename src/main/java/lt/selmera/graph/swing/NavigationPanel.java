/*
 * Shows a scaled snapshot of a GraphPanel that sits inside a JViewport, shades everything outside
 * the part of the graph currently visible and outlines that part as a view box. rescale derives
 * the scale and the view box from the graph and viewport sizes, renderOffscreen paints the graph
 * into a cached image, and paintComponent draws that image plus the shading. Left presses and
 * drags move the view box in thumbnail coordinates, and scrollToSelection maps it back to scroll
 * the graph panel. When zooming is enabled and the pointer rests on the view box edge, a press
 * instead starts an XOR-drawn selection box whose size on release sets the graph panel's zoom.
 * Static helpers at the end expose private state and steps to other code in the package.
 */
package lt.selmera.graph.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

public class NavigationPanel extends JComponent implements MouseMotionListener,
  MouseListener {

  private GraphPanel graphPanel;
  private ComponentAdapter componentListener;
  private HierarchyBoundsListener hierarchyListener;
  private GraphPanelListener graphPanelListener;
  /**
   * Thumbnail pixels per graph pixel; starts at 1.0 and is recomputed by rescale only when the
   * graph has a non-zero size.
   */
  private double scale = 1.0;
  /**
   * Size of the thumbnail in this panel's pixels; a zero width or height makes paintComponent draw
   * only the background.
   */
  private Dimension scaledSize = new Dimension(0, 0);
  /**
   * Visible part of the graph in thumbnail coordinates; the mouse handlers move it directly and
   * scrollToSelection then makes the graph follow.
   */
  private Rectangle viewBox = new Rectangle();
  /**
   * Set while the view box is being moved with the left button; it tracks the box centre so drag
   * offsets are measured from there.
   */
  private Point dragAnchor;
  /**
   * Off by default, in which case updateCursorAt is never reached and a left press always moves
   * the view box.
   */
  private boolean zoomingEnabled = false;
  /**
   * Zoom rectangle drawn in XOR mode; non-null from a press on the view box edge until the release
   * or non-left press that ends it.
   */
  private Rectangle selectionBox;
  /**
   * True when the cursor was last set to a resize cursor, meaning the pointer lay on the view box
   * edge, so the next left press starts a selection box instead of moving the view box.
   */
  private boolean dragging = false;
  private static final Color DEFAULT_BOX_COLOR = Color.black;
  /**
   * Black with alpha 100 of 255, so the graph stays visible under the shading.
   */
  private static final Color DEFAULT_SHADE_COLOR = new Color(0, 0, 0, 100);
  private Color boxColor = DEFAULT_BOX_COLOR;
  private Color shadeColor = DEFAULT_SHADE_COLOR;
  /**
   * Cached thumbnail of the graph panel; dropped on every rescale and rebuilt by renderOffscreen
   * at scaledSize.
   */
  private BufferedImage offscreenImage;
  /**
   * Region of the cached image still to be repainted from the graph panel; null means the image is
   * reused as it is.
   */
  private Rectangle offscreenBounds;

  /**
   * Creates the listeners that setGraphPanel later attaches to the graph panel, while a separate
   * adapter is attached to this panel itself. Being opaque makes paintComponent fill the
   * background.
   */
  public NavigationPanel() {
    super();
    componentListener = new NavigationResizeAdapter(this);
    hierarchyListener = new NavigationAncestorListener(this);
    graphPanelListener = new NavigationRepaintListener(this);
    addComponentListener(new NavigationRepaintAdapter(this));
    addMouseListener(this);
    addMouseMotionListener(this);
    setMinimumSize(new Dimension(10, 10));
    setPreferredSize(new Dimension(80, 80));
    setOpaque(true);
  }

  public NavigationPanel(GraphPanel graphPanel) {
    this();
    setGraphPanel(graphPanel);
  }

  /**
   * Moves the three listeners from the old panel to the new one, so passing null detaches them and
   * leaves only the background painted. Scale and view box are recomputed only when the new panel
   * is showing; otherwise they keep their previous values.
   */
  public void setGraphPanel(GraphPanel panel) {
    GraphPanel oldGraphPanel = graphPanel;
    if (oldGraphPanel != null) {
      graphPanel.removeComponentListener(componentListener);
      graphPanel.removeHierarchyBoundsListener(hierarchyListener);
      graphPanel.removeGraphPanelListener(graphPanelListener);
    }
    graphPanel = panel;
    if (graphPanel != null) {
      graphPanel.addComponentListener(componentListener);
      graphPanel.addHierarchyBoundsListener(hierarchyListener);
      graphPanel.addGraphPanelListener(graphPanelListener);
      if (graphPanel.isShowing()) {
        rescale();
      }
    }
    repaint();
  }

  public GraphPanel getGraphPanel() {
    return graphPanel;
  }

  /**
   * Only mouseMoved and mouseReleased read this flag; switching it off leaves any dragging value
   * already set in place.
   */
  public void setZoomingEnabled(boolean enabled) {
    zoomingEnabled = enabled;
  }

  public boolean isZoomingEnabled() {
    return zoomingEnabled;
  }

  /* Updates graph panel scaled size and view box coordinates relative to
     graph panel coordinates. View box is defined by visible part of graph panel
   */
  private void rescale() {
    // A graph of 0 by 0 leaves nothing to show: scaledSize becomes empty, paintComponent skips
    // drawing and scale keeps its previous value.
    Dimension gSize = graphPanel.getSize();
    if (gSize.equals(new Dimension(0, 0))) {
      scaledSize.setSize(0, 0);
      if (offscreenImage != null) {
        offscreenImage.flush();
        offscreenImage = null;
      }
      return;
    }
    // The smaller of the two ratios fits the whole graph while keeping its aspect ratio; an 80 by
    // 80 panel and an 800 by 400 graph give min(0.1, 0.2) = 0.1 and a thumbnail of 80 by 40.
    scale = Math.min((double) getSize().width / gSize.width,
      (double) getSize().height / gSize.height);
    scaledSize.setSize((int) (gSize.width * scale), (int) (gSize.height *
      scale));
    updateViewRect();
    // The cached image was drawn at the old scale, so it is dropped and renderOffscreen builds a
    // fresh one on the next paint.
    if (offscreenImage != null) {
      offscreenImage.flush();
      offscreenImage = null;
    }
  }

  private void updateViewRect() {
    // Requires the graph panel's parent to be a JViewport, or the cast throws ClassCastException.
    // Each coordinate is truncated, so at scale 0.1 a view rect starting at x 205 gives a box at x
    // 20.
    JViewport viewport = (JViewport) graphPanel.getParent();
    Rectangle visPart = viewport.getViewRect();
    viewBox.x = (int) (visPart.x * scale);
    viewBox.y = (int) (visPart.y * scale);
    viewBox.width = (int) (visPart.width * scale);
    viewBox.height = (int) (visPart.height * scale);
  }

  /**
   * Inverse of updateViewRect: divides the view box origin by scale, clamps it so a rectangle of
   * the current visible size stays inside the graph, and asks the graph panel to scroll it into
   * view. At scale 0.1 a box at x 20 asks for graph x 200; with an 800-wide graph and 300 visible,
   * anything above 500 is pulled back to 500.
   */
  private void scrollToSelection() {
    Dimension gSize = graphPanel.getSize();
    JViewport viewport = (JViewport) graphPanel.getParent();
    Rectangle visPart = viewport.getViewRect();
    int sx = (int) (viewBox.x / scale);
    int sy = (int) (viewBox.y / scale);
    if (sx < 0) {
      sx = 0;
    }
    if (sy < 0) {
      sy = 0;
    }
    if (sx + visPart.width - 1 > gSize.width - 1) {
      sx = gSize.width - visPart.width;
    }
    if (sy + visPart.height - 1 > gSize.height - 1) {
      sy = gSize.height - visPart.height;
    }
    graphPanel.scrollRectToVisible(new Rectangle(sx, sy, visPart.width,
      visPart.height));

  }

  public void setBoxColor(Color color) {
    boxColor = color;
  }

  public Color getBoxColor() {
    return boxColor;
  }

  public void setShadeColor(Color color) {
    shadeColor = color;
  }

  public Color getShadeColor() {
    return shadeColor;
  }

  public void paintComponent(Graphics graphics) {
    Graphics2D g2d = (Graphics2D) graphics;
    if (isOpaque()) {
      g2d.setColor(getBackground());
      g2d.fillRect(0, 0, getWidth(), getHeight());
    }
    if (graphPanel == null) {
      return;
    }
    if (scaledSize.width == 0 || scaledSize.height == 0) {
      return;
    }
    renderOffscreen();
    // Clipping to the image keeps the shading from spilling into the part of the panel the
    // thumbnail does not cover.
    g2d.clipRect(0, 0, offscreenImage.getWidth(), offscreenImage.getHeight());
    g2d.drawImage(offscreenImage, null, 0, 0);
    // Four strips shade everything except the view box: the full-width band above it, the parts
    // left and right of it at its own height, and the full-width band below it.
    g2d.setColor(shadeColor);
    g2d.fillRect(0, 0, offscreenImage.getWidth(), viewBox.y);
    g2d.fillRect(0, viewBox.y, viewBox.x, viewBox.height);
    g2d.fillRect(0, viewBox.y + viewBox.height, offscreenImage.getWidth(),
      offscreenImage.getHeight() - viewBox.y - viewBox.height);
    g2d.fillRect(viewBox.x + viewBox.width, viewBox.y,
      offscreenImage.getWidth() - viewBox.x - viewBox.width, viewBox.height);
    g2d.setColor(boxColor);
    // Width and height are reduced by one because drawRect covers one pixel more than its
    // arguments, which keeps the outline on the box's own pixels.
    g2d.drawRect(viewBox.x, viewBox.y, viewBox.width - 1, viewBox.height - 1);
  }

  private void renderOffscreen() {
    // A size change rebuilds the image and marks all of it for repainting; a new TYPE_3BYTE_BGR
    // image has no alpha channel. After painting, offscreenBounds is cleared, so later calls reuse
    // the image until rescale drops it or setOffscreenBounds marks a region again.
    if (offscreenImage == null || offscreenImage.getWidth() !=
      scaledSize.width || offscreenImage.getHeight() != scaledSize.height) {
      if (offscreenImage != null) {
        offscreenImage.flush();
      }
      offscreenImage = new BufferedImage(scaledSize.width, scaledSize.height,
        BufferedImage.TYPE_3BYTE_BGR);
      if (offscreenBounds == null) {
        offscreenBounds = new Rectangle(0, 0, scaledSize.width,
          scaledSize.height);
      } else {
        offscreenBounds.setBounds(0, 0, scaledSize.width, scaledSize.height);
      }
    }
    if (offscreenBounds == null) {
      return;
    }
    // The clip limits painting to the marked region, and the scale transform lets the graph panel
    // paint in its own coordinates into thumbnail pixels.
    Graphics2D g2d = offscreenImage.createGraphics();
    g2d.clipRect(offscreenBounds.x, offscreenBounds.y, offscreenBounds.width,
      offscreenBounds.height);
    g2d.scale(scale, scale);
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
      RenderingHints.VALUE_ANTIALIAS_ON);
    // Double buffering is switched off while the graph paints so its output goes straight into the
    // image graphics; the finally block turns it back on even if painting throws.
    RepaintManager.currentManager(graphPanel).setDoubleBufferingEnabled(false);
    try {
      graphPanel.paint(g2d);
    } finally {
      RepaintManager.currentManager(graphPanel).setDoubleBufferingEnabled(true);
    }
    g2d.dispose();
    offscreenBounds = null;
  }

  /* Paints or erases selection rectangle.
   */
  private void paintSelectionBox(Graphics2D g2d) {
    if (selectionBox == null) {
      return;
    }
    g2d.clipRect(0, 0, scaledSize.width, scaledSize.height);
    // XOR mode makes a second draw of the same rectangle restore the pixels under it, which is how
    // a box is erased without repainting the thumbnail. The clip set above stays on the passed
    // Graphics, which the caller disposes.
    g2d.setXORMode(Color.white);
    g2d.setColor(getBoxColor());
    g2d.drawRect(selectionBox.x, selectionBox.y, selectionBox.width - 1,
      selectionBox.height - 1);
    g2d.setPaintMode();
  }

  /* Computes the zoom selection box around the view box from the mouse
     position, keeping the proportions of the visible part and limiting it
     to the largest box centred on the view box.
   */
  private void updateSelectionBox(Point mouseLoc) {
    // Only the visible part's height-to-width ratio is used from here on, for the box shape and
    // for the diagonal angle below.
    Rectangle visPart = ((JViewport) graphPanel.getParent()).getViewRect();
    float visPartProportion = (float) visPart.height / visPart.width;
    // vertOuterOffset is the smaller distance from the view box to the left or right image edge
    // and horOuterOffset the smaller distance to the top or bottom; growing the view box by these
    // on both sides gives outerBox, the largest box centred on it inside the thumbnail.
    int vertOuterOffset = Math.min(viewBox.x, scaledSize.width - viewBox.x -
      viewBox.width);
    int horOuterOffset = Math.min(viewBox.y, scaledSize.height - viewBox.y -
      viewBox.height);
    Rectangle outerBox = new Rectangle(viewBox.x - vertOuterOffset, viewBox.y -
      horOuterOffset, viewBox.width + 2 * vertOuterOffset, viewBox.height + 2
      * horOuterOffset);
    float outerBoxProportion = (float) outerBox.height / outerBox.width;
    int comp;
    // When the visible part is relatively flatter than outerBox, outerBox's height is trimmed to
    // match its ratio, otherwise its width is.
    if (visPartProportion < outerBoxProportion) {
      comp = -1;
    } else if (visPartProportion == outerBoxProportion) {
      comp = 0;
    } else {
      comp = 1;
    }
    int horOffset;
    int vertOffset;
    if (comp < 0) {
      horOffset = horOuterOffset;
      if (horOffset == 0) {
        vertOffset = visPart.height;
      } else {
        // Half the surplus height plus one pixel is cut from each side; if that cuts into the view
        // box, the box is reset to the view box height, widened by one pixel only when
        // vertOuterOffset is 1.
        float outerBoxHeightInside = outerBox.width * visPartProportion;
        vertOffset = (int) ((outerBox.height -
          outerBoxHeightInside) / 2f) + 1;
        outerBox.y += vertOffset;
        outerBox.height -= 2 * vertOffset;
        vertOffset = vertOuterOffset == 1 ? 1 : 0;
        if (outerBox.y > viewBox.y - vertOffset) {
          outerBox.y = viewBox.y - vertOffset;
          outerBox.height = viewBox.height + 2 * vertOffset;
        }
        vertOffset = visPart.height;
      }
    } else {
      horOffset = vertOuterOffset;
      if (horOffset == 0) {
        vertOffset = visPart.height;
      } else {
        float outerBoxWidthInside = outerBox.height / visPartProportion;
        horOffset = (int) ((outerBox.width -
          outerBoxWidthInside) / 2f) + 1;
        outerBox.x += horOffset;
        outerBox.width -= 2 * horOffset;
        horOffset = horOuterOffset == 1 ? 1 : 0;
        if (outerBox.x > viewBox.x - horOffset) {
          outerBox.x = viewBox.x - horOffset;
          outerBox.width = viewBox.width + 2 * horOffset;
        }
        vertOffset = visPart.height;
      }
    }
    // Every branch ends with vertOffset equal to the visible height, so this is the angle of the
    // visible part's diagonal; it separates pointer positions that set the box width from those
    // that set its height.
    double visPartVertAngle = Math.atan((double) vertOffset / visPart.width);
    Point boxCenter = new Point(viewBox.x + viewBox.width / 2, viewBox.y +
      viewBox.height / 2);
    int xd = mouseLoc.x - boxCenter.x;
    // Screen y grows downward, so yd is negated; a pointer exactly on the centre is nudged one
    // pixel right to avoid dividing zero by zero.
    int yd = boxCenter.y - mouseLoc.y;
    if (xd == 0) {
      if (yd == 0) {
        xd++;
      }
    }
    double angle = Math.atan((double) yd / Math.abs(xd));
    // atan alone covers only the right half; mirroring gives angles from -π to π, e.g. a pointer
    // straight left of the centre gets -π.
    if (xd < 0) {
      if (yd > 0) {
        angle = Math.PI - angle;
      } else {
        angle = -Math.PI - angle;
      }
    }
    if (selectionBox == null) {
      selectionBox = new Rectangle();
    }
    Rectangle newBox = new Rectangle();
    int horIndent;
    int vertIndent;
    // Near the horizontal axis the pointer's horizontal distance becomes the half width and the
    // height follows the visible ratio. With view box (30,20,20,10), ratio 0.5 and pointer
    // (60,25): xd is 20, height 10, indents 10 and 5, giving box (20,15,40,20).
    if (Math.abs(angle) < visPartVertAngle
      || Math.abs(angle) > Math.PI - visPartVertAngle) {
      int width = Math.abs(xd);
      int height = (int) (width * visPartProportion);
      horIndent = width - viewBox.width / 2;
      vertIndent = height - viewBox.height / 2;
      newBox.x = viewBox.x - horIndent;
      newBox.y = viewBox.y - vertIndent;
      newBox.width = viewBox.width + 2 * horIndent;
      newBox.height = viewBox.height + 2 * vertIndent;
      selectionBox = newBox;
      // A box reaching past outerBox is replaced by outerBox, and one whose left edge matches the
      // view box becomes a copy of the view box.
      if (selectionBox.x <= outerBox.x) {
        selectionBox = outerBox;
      }
      if (selectionBox.x == viewBox.x) {
        selectionBox = new Rectangle(viewBox);
      }
    } else {
      // Otherwise the vertical distance sets the half height and the width follows from the ratio,
      // with the same limits applied on the top edge.
      int height = Math.abs(yd);
      horIndent = (int) (height / visPartProportion) - viewBox.width / 2;
      vertIndent = height - viewBox.height / 2;
      newBox.x = viewBox.x - horIndent;
      newBox.y = viewBox.y - vertIndent;
      newBox.width = viewBox.width + 2 * horIndent;
      newBox.height = viewBox.height + 2 * vertIndent;
      selectionBox = newBox;
      if (selectionBox.y <= outerBox.y) {
        selectionBox = outerBox;
      }
      if (selectionBox.y == viewBox.y) {
        selectionBox = new Rectangle(viewBox);
      }
    }
    // A 3-pixel minimum keeps the XOR outline visible and the zoom ratio in mouseReleased from
    // dividing by zero.
    if (selectionBox.width < 3) {
      selectionBox.width = 3;
    }
    if (selectionBox.height < 3) {
      selectionBox.height = 3;
    }
    // The cursor is chosen from newBox, before any replacement by outerBox or the view box.
    updateCursor(mouseLoc, newBox);
  }

  /* Sets a resize cursor when the point lies on an edge or a corner of the
     box, the default cursor otherwise.
   */
  private void updateCursor(Point mouseLoc, Rectangle box) {
    int type = Cursor.DEFAULT_CURSOR;
    // Tolerance in pixels around each edge. Box (30,20,20,10) and point (49,25) lie on the right
    // edge x 49 within rows 18 to 31, giving E_RESIZE_CURSOR; a point within 2 pixels of two edges
    // gets a corner cursor.
    int offset = 2;
    boolean onLeftBound = Math.abs(mouseLoc.x - box.x) <= offset;
    boolean onRightBound = Math.abs(mouseLoc.x - (box.x + box.width - 1)) <=
      offset;
    boolean outsideHorizontal = (onLeftBound || onRightBound);
    boolean onTopBound = Math.abs(mouseLoc.y - box.y) <= offset;
    boolean onBottomBound = Math.abs(mouseLoc.y - (box.y + box.height - 1)) <=
      offset;
    boolean outsideVertical = onTopBound || onBottomBound;
    boolean inRow = mouseLoc.x >= box.x - offset && mouseLoc.x <= box.x +
     box.width - 1 + offset;
    boolean inColumn = mouseLoc.y >= box.y - offset && mouseLoc.y <= box.y +
     box.height - 1 + offset;
    if ((outsideHorizontal && inColumn) || (outsideVertical && inRow)) {
      if (onTopBound && onRightBound) {
        type = Cursor.NE_RESIZE_CURSOR;
      } else if (onBottomBound && onRightBound) {
        type = Cursor.SE_RESIZE_CURSOR;
      } else if (onBottomBound && onLeftBound) {
        type = Cursor.SW_RESIZE_CURSOR;
      } else if (onTopBound && onLeftBound) {
        type = Cursor.NW_RESIZE_CURSOR;
      } else if (onTopBound) {
        type = Cursor.N_RESIZE_CURSOR;
      } else if (onRightBound) {
        type = Cursor.E_RESIZE_CURSOR;
      } else if (onBottomBound) {
        type = Cursor.S_RESIZE_CURSOR;
      } else if (onLeftBound) {
        type = Cursor.W_RESIZE_CURSOR;
      }
    }
    setCursor(new Cursor(type));
  }

  /* Same as updateCursor for view box, except that "dragging" way of moving
     is also determined here.
   */
  private void updateCursorAt(Point point) {
    updateCursor(point, viewBox);
    // dragging is read back from the cursor just set, so it stays false unless zooming is enabled,
    // since only then is this method called.
    dragging = getCursor().getType() != Cursor.DEFAULT_CURSOR;
  }

  public void mousePressed(MouseEvent e) {
    if (graphPanel == null) {
      return;
    }
    // Any non-left press cancels the gesture: the move ends and an open selection box is erased by
    // drawing it once more in XOR before it is dropped.
    if (!SwingUtilities.isLeftMouseButton(e)) {
      if (dragAnchor != null) {
        dragAnchor = null;
      }
      if (selectionBox == null) {
        return;
      }
      Graphics2D g2d = (Graphics2D) getGraphics();
      paintSelectionBox(g2d);
      g2d.dispose();
      selectionBox = null;
      return;
    }

    Rectangle bounds = new Rectangle(0, 0, scaledSize.width, scaledSize.height);
    Point p = e.getPoint();
    // A left press away from the view box edge recentres the box on the pointer, clamped inside
    // the thumbnail, and starts a move. With an 80 by 40 thumbnail and a 20 by 10 box at the
    // origin, a press at (75,38) asks for offsets 65 and 33, cut to 60 and 30, so the box ends at
    // (60,30).
    if (!dragging) {
      if (!bounds.contains(e.getPoint())) {
        return;
      }
      int xOffset = p.x - (viewBox.x + viewBox.width / 2);
      int yOffset = p.y - (viewBox.y + viewBox.height / 2);
      if (viewBox.x + xOffset < bounds.x) {
        xOffset = bounds.x - viewBox.x;
      }
      if (viewBox.y + yOffset < bounds.y) {
        yOffset = bounds.y - viewBox.y;
      }
      if (viewBox.x + viewBox.width - 1 + xOffset > bounds.x +
       bounds.width - 1) {
        xOffset = (bounds.x + bounds.width - 1) - (viewBox.x + viewBox.width -
         1);
      }
      if (viewBox.y + viewBox.height - 1 + yOffset > bounds.y +
        bounds.height - 1) {
        yOffset = (bounds.y + bounds.height - 1) - (viewBox.y + viewBox.height -
         1);
      }
      // Repainting the union of the old and new boxes redraws both the old outline and the shading
      // around it.
      Rectangle invalidArea = new Rectangle(viewBox);
      viewBox.x += xOffset;
      viewBox.y += yOffset;
      dragAnchor = new Point(viewBox.x + viewBox.width / 2, viewBox.y +
       viewBox.height / 2);
      invalidArea.add(viewBox);
      repaint(invalidArea.x, invalidArea.y, invalidArea.width,
        invalidArea.height);
      scrollToSelection();
      return;
    } else {
      // On the view box edge the press starts a zoom gesture; this first box is drawn in XOR and
      // later drags erase and redraw it.
      updateSelectionBox(p);
    }
    Graphics2D g2d = (Graphics2D) getGraphics();
    paintSelectionBox(g2d);
    g2d.dispose();
  }

  public void mouseReleased(MouseEvent e) {
    if (dragAnchor != null) {
      dragAnchor = null;
    }
    if (selectionBox != null) {
      Graphics2D g2d = (Graphics2D) getGraphics();
      paintSelectionBox(g2d);
      g2d.dispose();
      // The new zoom scales the current factor by view box size over selection size along the view
      // box's longer side, truncated and at least 1. With factor 4, a view box 20 by 10 and a
      // selection 40 wide, the ratio is 0.5 and the zoom 2.
      float zoomFactor = graphPanel.getView().getZoomFactor();
      float ratio;
      if (viewBox.width > viewBox.height) {
        ratio = (float) viewBox.width / (float) selectionBox.width;
      } else {
        ratio = (float) viewBox.height / (float) selectionBox.height;
      }
      int zoom = (int) (zoomFactor * ratio);
      if (zoom < 1) {
        zoom = 1;
      }
      graphPanel.zoom(zoom);
      selectionBox = null;
    }
    // Refreshes the cursor and dragging for where the button was released.
    if (isZoomingEnabled()) {
      updateCursorAt(e.getPoint());
    }
  }

  public void mouseClicked(MouseEvent event) {
  }

  public void mouseEntered(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  public void mouseDragged(MouseEvent e) {
    Point p = e.getPoint();
    if (dragAnchor != null) {
      // Offsets are measured from the anchor and clamped as in mousePressed; the anchor moves by
      // the clamped amount, so it stays at the box centre and a pointer dragged past an edge must
      // come back past that centre before the box moves the other way.
      int xOffset = p.x - dragAnchor.x;
      int yOffset = p.y - dragAnchor.y;
      Rectangle bounds = new Rectangle(0, 0, scaledSize.width,
       scaledSize.height);
      if (viewBox.x + xOffset < bounds.x) {
        xOffset = bounds.x - viewBox.x;
      }
      if (viewBox.y + yOffset < bounds.y) {
        yOffset = bounds.y - viewBox.y;
      }
      if (viewBox.x + viewBox.width - 1 + xOffset > bounds.x +
       bounds.width - 1) {
        xOffset = (bounds.x + bounds.width - 1) - (viewBox.x + viewBox.width -
         1);
      }
      if (viewBox.y + viewBox.height - 1 + yOffset > bounds.y +
        bounds.height - 1) {
        yOffset = (bounds.y + bounds.height - 1) - (viewBox.y + viewBox.height -
         1);
      }
      Rectangle invalidArea = new Rectangle(viewBox);
      viewBox.x += xOffset;
      viewBox.y += yOffset;
      dragAnchor.translate(xOffset, yOffset);
      invalidArea.add(viewBox);
      repaint(invalidArea.x, invalidArea.y, invalidArea.width,
        invalidArea.height);
      scrollToSelection();
      return;
    }
    if (selectionBox == null) {
      return;
    }
    // The old rectangle is drawn again to erase it in XOR before the new one is drawn; an
    // unchanged box is skipped because drawing it twice would erase it.
    Rectangle oldSelection = new Rectangle(selectionBox);
    updateSelectionBox(p);
    Rectangle newSelection = new Rectangle(selectionBox);
    if (newSelection.equals(oldSelection)) {
      return;
    }
    Graphics2D g2d = (Graphics2D) getGraphics();
    selectionBox = oldSelection;
    paintSelectionBox(g2d);
    selectionBox = newSelection;
    paintSelectionBox(g2d);
    g2d.dispose();

  }

  public void mouseMoved(MouseEvent e) {
    if (!isZoomingEnabled()) {
      return;
    }
    updateCursorAt(e.getPoint());
  }

  /**
   * These static helpers give other code in this package access to private state and steps of a
   * given panel.
   */
  static GraphPanel getGraphPanelOf(NavigationPanel panel) {
    return panel.graphPanel;
  }

  static void rescaleFor(NavigationPanel panel) {
    panel.rescale();
  }

  static Point getDragAnchor(NavigationPanel panel) {
    return panel.dragAnchor;
  }

  /**
   * Returns the live rectangle rather than a copy, so changes made through it alter what is
   * painted and scrolled.
   */
  static Rectangle getViewBox(NavigationPanel panel) {
    return panel.viewBox;
  }

  static void updateViewRectFor(NavigationPanel panel) {
    panel.updateViewRect();
  }

  static double getScaleOf(NavigationPanel panel) {
    return panel.scale;
  }

  static Rectangle getOffscreenBounds(NavigationPanel panel) {
    return panel.offscreenBounds;
  }

  /**
   * A region set here is repainted by renderOffscreen on the next paint, clipped to that region of
   * the cached image.
   */
  static void setOffscreenBounds(NavigationPanel panel, Rectangle bounds) {
    panel.offscreenBounds = bounds;
  }
}
