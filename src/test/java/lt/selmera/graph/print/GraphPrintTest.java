/*
 * Checks GraphPrintable's paging and fit-to-page output and the print preview dialog, on graphs
 * built by graph(). graph() puts a chain model into a GraphView whose container is a dynamic
 * proxy: it answers getUpdateGraphics with a 1 x 1 image's graphics and returns null for every
 * other call. The view is laid out over swim lanes, and then each node's position is set to one of
 * the given centres. pages() asks for pages 0, 1, 2 and so on until print stops returning
 * PAGE_EXISTS, and returns that count.
 */
package lt.selmera.graph.print;

import static lt.selmera.Ui.all;
import static lt.selmera.Ui.edt;
import static lt.selmera.Ui.image;
import static lt.selmera.Ui.ink;
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

import lt.selmera.Ui;
import lt.selmera.graph.AbstractGraphModel;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.GraphViewContainer;
import lt.selmera.graph.SwimLanes;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.looks.SwimLanesView;
import lt.selmera.print.JPrintPreview;
import lt.selmera.print.PrintPreviewTest;

import org.junit.Test;

public class GraphPrintTest {
  private final PageFormat letter = new PageFormat(); // imageable 468 x 648 at (72, 72)

  /** The caller's model: a chain of nodes, each linked to the next. */
  static class Chain extends AbstractGraphModel {
    /**
     * A LinkedHashMap keeps insertion order, so getNodes yields n0 to n(n-1) in that order.
     */
    final Map<Object, List<Object>> links = new LinkedHashMap<>();

    Chain(int n) {
      for (int i = 0; i < n; i++) links.put("n" + i, new ArrayList<>());
      // Each node links only to the next one: n = 3 gives n0-n1 and n1-n2.
      for (int i = 1; i < n; i++) links.get("n" + (i - 1)).add("n" + i);
    }

    public Iterator getNodes() {
      return links.keySet().iterator();
    }

    public Iterator getLinksFrom(Object node) {
      return links.get(node).iterator();
    }
  }

  /** A view of a chain whose node centres are put at the given x, y pairs, over empty lanes 50 before the first. */
  static GraphView graph(int... centres) {
    GraphView view = new GraphView();
    // Only getUpdateGraphics is answered, with a throwaway 1 x 1 image, so any drawing the view
    // does through its container goes nowhere.
    view.setContainer((GraphViewContainer) Proxy.newProxyInstance(GraphViewContainer.class.getClassLoader(),
        new Class[] {GraphViewContainer.class},
        (o, m, a) -> m.getName().equals("getUpdateGraphics") ? image(1, 1).createGraphics() : null));
    // The centres come as x, y pairs, so the chain has half as many nodes as arguments.
    view.setModel(new Chain(centres.length / 2));
    view.setVisualObjectViewFactory(lanes -> new SwimLanesView((SwimLanes) lanes, view, null));
    view.setAreaMap(new SwimLanes(10, SwimLanes.ORIENTATION_HORIZONTAL, new Point(centres[0] - 50, centres[1] - 50)));
    view.layoutGraph();
    // Positions are set after layoutGraph, so they replace wherever the layout put the nodes.
    for (int i = 0; i < centres.length / 2; i++)
      ((NodeView) view.nodeRegistry.getViewFor("n" + i)).setPosition(new Point(centres[2 * i], centres[2 * i + 1]));
    return view;
  }

  static int pages(Printable p, PageFormat pf) throws Exception {
    int i = 0;
    while (p.print(image(1, 1).createGraphics(), pf, i) == Printable.PAGE_EXISTS) i++;
    return i;
  }

  @Test
  public void pagingPrintsGraphOverPagesThroughPrinterJob() throws Exception {
    GraphView view = graph(100, 100, 1200, 1500, 600, 700);
    // The lanes start 50 before the first centre at (100, 100), so the graph does not begin at the
    // origin.
    assertTrue(view.getBounds().x > 0);
    GraphPrintable p = new GraphPrintable(view);
    assertEquals(9, pages(p, letter)); // 3 x 3 pages of 468 x 648
    assertEquals(9, PrintPreviewTest.postScriptPages(p, letter, null));
  }

  @Test
  public void fitToPageKeepsTheWholeGraphFromOrigin() throws Exception {
    GraphView view = graph(3000, 3000, 3100, 3050);
    // 2950 is the first centre's x of 3000 less the 50 the lanes start before it.
    assertEquals(2950, view.getBounds().x);
    GraphPrintable p = new GraphPrintable(view);
    p.setPrintMode(GraphPrintable.FIT_TO_PAGE_MODE);
    // Fit-to-page mode gives one page even for a graph that starts far from the origin.
    assertEquals(1, pages(p, letter));
    BufferedImage img = image(612, 792);
    p.print(img.createGraphics(), letter, 0);
    // drawn from 0, 0: the nodes end at the right edge of the imageable area, nothing beyond it
    assertTrue(ink(img, 500, 72, 540, 720) > 0);
    // 540 is the right edge of the imageable area (72 + 468), so the page holds no ink past it and
    // none in the first 400 pixels.
    assertEquals(0, ink(img, 540, 0, 612, 792) + ink(img, 0, 0, 400, 792));
    // Mode 2 is rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> p.setPrintMode(2));
  }

  @Test(timeout = 60000)
  public void previewDialogShowsGraphPageAndCloseDisposes() throws Exception {
    GraphPrintable p = new GraphPrintable(graph(100, 100, 400, 300));
    p.setPrintMode(GraphPrintable.FIT_TO_PAGE_MODE);
    PrintPreviewDialog d = edt(() -> new PrintPreviewDialog(null, p));
    int[] pageCount = new int[1];
    // When the dialog shows, the callback records the preview's component count as the page count
    // and clicks the second button to close the dialog.
    Ui.whenShown(w -> w == d, w -> {
      pageCount[0] = all(d.getContentPane(), JPrintPreview.class).get(0).getComponentCount();
      all(d.getContentPane(), JButton.class).get(1).doClick();
    });
    edt(() -> {
      d.setVisible(true);
      return null;
    });
    edt(() -> null);
    assertEquals(1, pageCount[0]);
    // After the dialog is closed, asking the same printable for pages throws NullPointerException.
    assertThrows(NullPointerException.class, () -> pages(p, letter));
  }
}
