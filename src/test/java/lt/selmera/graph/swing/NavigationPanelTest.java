/*
 * Checks that a NavigationPanel thumbnail of a scrolled graph panel does four things: it leaves
 * the visible region unshaded inside a black border, it scrolls the panel on press and drag, it
 * zooms when its view box is dragged wider, and it follows repaints, frame resizes and scrolls.
 * Every test starts from open(), which enlarges one node, docks the panel on the frame's east side
 * and shows the frame; close() disposes of it afterwards. Thumbnail coordinates are converted with
 * scale, which open() derives from the laid-out panel and thumbnail sizes.
 */
package lt.selmera.graph.swing;

import static lt.selmera.graph.swing.Fixture.edt;
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JViewport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lt.selmera.graph.view.utils.TextBlock;

/** A 1009x716 diagram in a 422x382 viewport beside a 160 pixel wide NavigationPanel. */
public class NavigationPanelTest {
  /**
   * Colour the thumbnail paints over the parts of the diagram outside the viewport.
   */
  static final Color SHADED = new Color(155, 155, 155);
  final Point a = new Point(150, 100);
  Fixture f;
  NavigationPanel nav;
  JViewport port;
  double scale;

  @Before
  public void open() throws Exception {
    f = new Fixture(a, new Point(900, 700));
    TextBlock big = new TextBlock("");
    // 50 pixel insets on an empty text block make the node at a large enough to be found in the
    // scaled-down thumbnail.
    big.setInsets(new Insets(50, 50, 50, 50));
    f.node(a).setBody(big);
    nav = new NavigationPanel(f.panel);
    nav.setPreferredSize(new Dimension(160, 120));
    f.frame.add(nav, BorderLayout.EAST);
    f.show(600, 400);
    port = f.scroll.getViewport();
    // The smaller ratio fits the whole panel in the thumbnail; it must be read after show(), since
    // it needs laid-out sizes.
    scale = Math.min(160.0 / f.panel.getWidth(), (double) nav.getHeight() / f.panel.getHeight());
  }

  @After
  public void close() {
    f.close();
  }

  @Test
  public void thumbnailLeavesOnlyTheVisiblePartUnshaded() {
    assertEquals(new Rectangle(0, 0, 422, 382), port.getViewRect());
    // Right edge of the view box; when the width ratio is the smaller one, 160 / 1009 ≈ 0.159
    // gives (int) (422 * 0.159) - 1 = 65.
    int right = (int) (422 * scale) - 1;
    assertEquals(Color.WHITE, f.pixel(nav, right - 3, 40));
    assertEquals(Color.BLACK, f.pixel(nav, right, 40));
    assertEquals(SHADED, f.pixel(nav, right + 3, 40));
    assertEquals(Fixture.NODE, f.pixel(nav, (int) (a.x * scale), (int) (a.y * scale)));
  }

  @Test
  public void pressAndDragInTheThumbnailScrollThePanel() {
    int w = (int) (f.panel.getWidth() * scale), h = (int) (f.panel.getHeight() * scale);
    // The thumbnail's bottom-right corner asks for a position past the end, which must clamp to
    // panel size minus viewport size.
    f.click(nav, w - 1, h - 1);
    assertEquals(new Point(f.panel.getWidth() - port.getWidth(), f.panel.getHeight() - port.getHeight()),
        port.getViewPosition());
    f.press(nav, w / 2, h / 2);
    assertCentre(w / 2, h / 2);
    f.dragBy(-20, -10);
    assertCentre(w / 2 - 20, h / 2 - 10);
  }

  /**
   * Maps the view centre into thumbnail coordinates and compares it with (x, y), allowing 2 pixels
   * for rounding in both conversions.
   */
  void assertCentre(int x, int y) {
    Rectangle r = port.getViewRect();
    assertEquals(x, r.getCenterX() * scale, 2);
    assertEquals(y, r.getCenterY() * scale, 2);
  }

  @Test
  public void dragFromTheBoxEdgeZoomsOut() {
    List<Integer> zooms = new ArrayList<>();
    f.panel.addGraphPanelListener(new GraphPanelListenerAdapter() {
      public void zoomPerformed(int oldScale, int newScale) {
        zooms.add(oldScale);
        zooms.add(newScale);
      }
    });
    nav.setZoomingEnabled(true);
    f.click(nav, 80, 56);
    // Copied so that the width compared after the drag is the one from before it.
    Rectangle box = new Rectangle(NavigationPanel.getViewBox(nav));
    f.move(nav, box.x + box.width - 1, box.y + box.height / 2);
    assertEquals(Cursor.E_RESIZE_CURSOR, nav.getCursor().getType());
    // Pressing on the edge and dragging 30 pixels outward must fire exactly one zoom, from 100 to
    // a value in [50, 100).
    f.robot.mousePress(Fixture.B1);
    f.dragBy(30, 0);
    assertEquals(2, zooms.size());
    assertEquals(100, (int) zooms.get(0));
    assertTrue(zooms.toString(), zooms.get(1) < 100 && zooms.get(1) >= 50);
    assertTrue(NavigationPanel.getViewBox(nav).width > box.width * 3 / 2);
  }

  @Test
  public void thumbnailFollowsRepaintsResizesAndScrolls() {
    Point at = new Point((int) (a.x * scale), (int) (a.y * scale));
    edt(() -> {
      f.node(a).setBackground(Color.RED);
      f.view.repaint(f.node(a).getBounds());
    });
    f.idle();
    assertEquals(Color.RED, f.pixel(nav, at.x, at.y));
    // (80, 40) starts outside the view box.
    assertEquals(SHADED, f.pixel(nav, 80, 40));
    // Widening the frame widens the viewport, so the box grows to cover (80, 40) but not yet (100,
    // 70).
    edt(() -> f.frame.setSize(800, 400));
    f.idle();
    assertEquals(Color.WHITE, f.pixel(nav, 80, 40));
    assertEquals(SHADED, f.pixel(nav, 100, 70));
    // Scrolling to the panel's bottom-right corner moves the box over (100, 70) and off (50, 40).
    edt(() -> f.panel.scrollRectToVisible(new Rectangle(1000, 700, 1, 1)));
    f.idle();
    assertEquals(Color.WHITE, f.pixel(nav, 100, 70));
    assertEquals(SHADED, f.pixel(nav, 50, 40));
  }
}
