/*
 * Robot tests on a shown GraphPanel from Fixture. They cover how the panel sizes itself to the
 * view's bounds and scrolls, how plug-ins get mouse slots and keys through the panel until its
 * view is replaced, zooming and the listener calls it makes, repaint notifications, and a panel
 * copied by serialisation. The shared listener logs repaints as "x,y,width,height" and zooms as
 * "old>new", and zooms() keeps only the zoom entries by dropping those with commas.
 */
package lt.selmera.graph.swing;

import static lt.selmera.graph.swing.Fixture.edt;
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

import org.junit.After;
import org.junit.Test;

import lt.selmera.graph.GraphView;

public class GraphPanelTest {
  Fixture f;
  final List<String> heard = new ArrayList<>();
  final GraphPanelListener listener = new GraphPanelListener() {
    public void repaintRequested(Rectangle r) {
      heard.add(r.x + "," + r.y + "," + r.width + "," + r.height);
    }

    public void zoomPerformed(int oldScale, int newScale) {
      heard.add(oldScale + ">" + newScale);
    }
  };

  @After
  public void close() {
    f.close();
  }

  @Test
  public void showsViewScrollsAndSizesToItsBounds() throws Exception {
    f = new Fixture(new Point(150, 80), new Point(900, 700)).show(400, 300);
    Rectangle b = f.view.getBounds();
    // The preferred size reaches from the origin to the bottom-right corner of the view's bounds.
    assertEquals(new Dimension(b.x + b.width, b.y + b.height), f.panel.getPreferredSize());
    assertEquals(Fixture.NODE, f.nodePixel(new Point(150, 80)));
    assertTrue(f.scroll.getHorizontalScrollBar().isShowing());
    // The node at (900, 700) lies outside the 400 x 300 frame until the panel is scrolled there.
    edt(() -> f.panel.scrollRectToVisible(new Rectangle(850, 650, 100, 100)));
    f.idle();
    assertEquals(Fixture.NODE, f.nodePixel(new Point(900, 700)));
    // Offsetting the view by 100 to the right widens the panel by the same 100.
    edt(() -> f.view.offsetView(100, 0));
    f.idle();
    assertEquals(b.x + b.width + 100, f.panel.getWidth());
  }

  @Test
  public void containerHandsSlotsAndKeysToPluginsUntilTheViewIsReplaced() throws Exception {
    f = new Fixture(new Point(100, 80)).show(400, 300);
    Fixture.SlotPlugin plugin = new Fixture.SlotPlugin();
    edt(() -> f.view.addPlugin(plugin));
    edt(() -> f.panel.requestFocusInWindow());
    for (int round = 0; round < 2; round++) {
      // Round 0 hears a move, a press in slot 0 then slot 6, and a key; round 1 hears nothing,
      // because the end of round 0 gave the panel a new view.
      f.click(f.panel, 300, 200 + round);
      f.robot.keyPress(KeyEvent.VK_A);
      f.robot.keyRelease(KeyEvent.VK_A);
      f.idle();
      assertEquals(round == 0, plugin.log.contains("6move"));
      assertEquals(round == 0 ? Arrays.asList("0press", "6press", "key") : Collections.emptyList(), plugin.presses());
      plugin.log.clear();
      // Replacing the view uninstalls the plug-in's listeners from the panel and clears the old
      // view's container, as checked after the loop.
      edt(() -> f.panel.setView(new GraphView()));
    }
    assertNull(f.view.getContainer());
  }

  @Test
  public void zoomsWithinTheStrategyKeepingTheCentreAndTellsListeners() throws Exception {
    f = new Fixture(new Point(100, 80), new Point(900, 700)).show(400, 300);
    f.panel.addGraphPanelListener(listener);
    JViewport port = f.scroll.getViewport();
    // w and h are half the viewport, so a position of p - (w, h) centres point p in the viewport.
    int w = port.getWidth() / 2, h = port.getHeight() / 2, width = f.panel.getWidth();
    edt(() -> f.panel.zoom(200, new Point(300, 200)));
    // Zooming to 200 at (300, 200) doubles that point to (600, 400) and centres it.
    assertEquals(new Point(600 - w, 400 - h), port.getViewPosition());
    assertEquals(2 * width, f.panel.getWidth(), 8);
    edt(() -> f.panel.zoomOut());
    // zoomOut without a point keeps the current centre: (600, 400) halves to (300, 200).
    assertEquals(new Point(300 - w, 200 - h), port.getViewPosition());
    edt(() -> f.panel.zoomIn(new Point(250, 150)));
    assertEquals(new Point(500 - w, 300 - h), port.getViewPosition());
    edt(() -> f.panel.zoomOut(new Point(500, 300)));
    edt(() -> f.panel.zoomIn(new Rectangle(200, 100, w, h)));
    // The rectangle's centre (200 + w / 2, 100 + h / 2) doubles to (400 + 2 * (w / 2), 200 + 2 *
    // (h / 2)) and is centred.
    assertEquals(new Point(400 + 2 * (w / 2) - w, 200 + 2 * (h / 2) - h), port.getViewPosition());
    edt(() -> f.panel.zoomOut(new Rectangle(0, 0, w / 2, h / 2)));
    // Going by the expected log, zoom(100000) stops at 200 and zoom(1) at 50, and the second
    // zoom(1) is still reported, as 50>50.
    edt(() -> f.panel.zoom(100000));
    edt(() -> f.panel.zoom(1));
    edt(() -> f.panel.zoom(1));
    assertEquals(50, f.view.getZoomFactor());
    assertEquals(Arrays.asList("100>200", "200>100", "100>200", "200>100", "100>200", "200>50", "50>200", "200>50",
        "50>50"), zooms());
  }

  @Test
  public void zoomAtNoPointKeepsTheDiagramCentreOnAnAxisWhereItFits() throws Exception {
    // Both nodes share x 100, so the diagram fits the viewport across but not down.
    f = new Fixture(new Point(100, 80), new Point(100, 700)).show(400, 300);
    JViewport port = f.scroll.getViewport();
    Rectangle b = f.view.getBounds();
    // Across, the diagram's centre is doubled and centred; down, the viewport's centre at y h / 2
    // from the top doubles to h, which leaves the position at h / 2.
    Point expected = new Point(2 * (b.x + b.width / 2) - port.getWidth() / 2, port.getHeight() / 2);
    edt(() -> f.panel.zoomIn());
    assertEquals(expected, port.getViewPosition());
  }

  @Test
  public void repaintsReachEachListenerOnceUntilItIsRemoved() throws Exception {
    f = new Fixture(new Point(100, 80)).show(400, 300);
    f.panel.addGraphPanelListener(listener);
    // The listener is added twice, yet each repaint is heard once.
    f.panel.addGraphPanelListener(listener);
    edt(() -> f.view.repaint(null));
    edt(() -> f.view.repaint(new Rectangle(1, 2, 3, 4)));
    f.panel.removeGraphPanelListener(listener);
    edt(() -> f.view.repaint(null));
    // A repaint of null is reported as the whole panel, from (0, 0) at the panel's width and
    // height; the repaint after removal is not heard.
    assertEquals(Arrays.asList("0,0," + f.panel.getWidth() + "," + f.panel.getHeight(), "1,2,3,4"), heard);
  }

  @Test
  public void serialisedPanelTakesAViewAndBothPanelsKeepTheirMouseSlots() throws Exception {
    f = new Fixture(new Point(100, 80));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new ObjectOutputStream(bytes).writeObject(f.panel);
    // The copy comes back through Java serialisation and is given a new view on the same model.
    GraphPanel copy = (GraphPanel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    Fixture.SlotPlugin[] plugins = {new Fixture.SlotPlugin(), new Fixture.SlotPlugin()};
    GraphView view = new GraphView(f.model);
    copy.setView(view);
    view.addPlugin(plugins[0]);
    f.view.addPlugin(plugins[1]);
    JScrollPane pane = new JScrollPane(copy);
    pane.setPreferredSize(new Dimension(200, 300));
    f.frame.add(pane, BorderLayout.EAST);
    f.show(600, 300);
    f.click(copy, 100, 250);
    f.click(f.panel, 100, 250);
    for (Fixture.SlotPlugin p : plugins) {
      // Each panel gives its own plug-in a slot 0 press and then a slot 6 press, so both the copy
      // and the original keep their mouse slots.
      assertEquals(Arrays.asList("0press", "6press"), p.presses());
    }
  }

  List<String> zooms() {
    List<String> z = new ArrayList<>(heard);
    z.removeIf(s -> s.contains(","));
    // Repaint entries contain commas and zoom entries do not, so the filter keeps only the zooms.
    return z;
  }
}
