/*
 * Tests for the print package. A blue JPanel of set size is wrapped in ComponentPrintable and
 * paged against a letter PageFormat, pages are rendered into BufferedImages and probed with
 * Ui.ink, and the preview dialog is driven on the event thread through Ui.whenShown callbacks that
 * run once it shows. The helpers count pages by calling print until NO_SUCH_PAGE, render page 0,
 * or run a real PrinterJob into a PostScript stream and count its page markers. Several tests
 * check that closing the dialog or finishing its print job makes the printable drop its component,
 * after which print throws NullPointerException.
 */
package lt.selmera.print;

import static lt.selmera.Ui.all;
import static lt.selmera.Ui.edt;
import static lt.selmera.Ui.image;
import static lt.selmera.Ui.ink;
import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lt.selmera.Ui;

import org.junit.Test;

public class PrintPreviewTest {
  /** Letter, one-inch margins: imageable 468 x 648 at (72, 72). */
  private final PageFormat letter = new PageFormat();

  static JPanel panel(int w, int h) {
    JPanel p = new JPanel();
    p.setBackground(Color.blue);
    p.setSize(w, h);
    return p;
  }

  /**
   * Calls print with rising indices on a throwaway 1 x 1 graphics until a page is missing; the
   * count is the page total.
   */
  static int pages(Printable p, PageFormat pf) throws PrinterException {
    int i = 0;
    while (p.print(image(1, 1).createGraphics(), pf, i) == Printable.PAGE_EXISTS) i++;
    return i;
  }

  static BufferedImage page(Printable p, PageFormat pf) throws PrinterException {
    // The image is the whole paper, so the probe coordinates below include the 72 point margins.
    BufferedImage img = image((int) pf.getWidth(), (int) pf.getHeight());
    assertEquals(Printable.PAGE_EXISTS, p.print(img.createGraphics(), pf, 0));
    return img;
  }

  /** Counts the pages a PrinterJob writes to a PostScript stream, as the dialog's print thread runs it. */
  public static int postScriptPages(Printable p, PageFormat pf, SimplePrintPreviewDialog d) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrinterJob job = PrinterJob.getPrinterJob();
    // The first PostScript stream service is pointed at the in-memory buffer, so no printer is
    // needed.
    job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out));
    // run is called directly, so the dialog's print work happens on this thread and is finished on
    // return.
    if (d != null) new PrintJobRunnable(d, job, p).run();
    else {
      job.setPrintable(p, pf);
      job.print();
    }
    // Each page opens with a "%%Page: " line; limit -1 keeps trailing empty pieces, so pieces
    // minus one is the page count.
    return out.toString("ISO-8859-1").split("\n%%Page: ", -1).length - 1;
  }

  static int inFirstRow(JPrintPreview preview) {
    int n = 0;
    // Counts components whose y equals the first one's, the pages in the preview's first row.
    for (Component c : preview.getComponents()) n += c.getY() == preview.getComponent(0).getY() ? 1 : 0;
    return n;
  }

  @Test(timeout = 60000)
  public void dialogShowsPagesZoomsByTypingAndCloseDisposes() throws Exception {
    // 1500 points over a 468 point imageable width gives 4 pages.
    ComponentPrintable p = new ComponentPrintable(panel(1500, 300));
    SimplePrintPreviewDialog d = edt(() -> new SimplePrintPreviewDialog(null, p));
    int[] seen = new int[4];
    Ui.whenShown(w -> w == d, w -> {
      JPrintPreview preview = all(d.getContentPane(), JPrintPreview.class).get(0);
      seen[0] = preview.getComponentCount();
      seen[3] = inFirstRow(preview);
      JComboBox zoom = all(d.getContentPane(), JComboBox.class).get(0);
      JTextField editor = (JTextField) zoom.getEditor().getEditorComponent();
      editor.setText("25%");
      // Fires the editor's action as Enter would, so the typed zoom is applied.
      editor.postActionEvent(); // Enter
      d.validate();
      seen[1] = preview.getComponent(0).getPreferredSize().width;
      seen[2] = inFirstRow(preview);
      // The values in seen are read only after setVisible returns.
      all(d.getContentPane(), JButton.class).get(1).doClick(); // Close
    });
    edt(() -> {
      d.setVisible(true);
      return null;
    });
    PageFormat pf = SimplePrintPreviewDialog.getPageFormat(d);
    assertEquals(4, seen[0]);
    assertEquals((int) (pf.getWidth() / 4) + 3, seen[1]); // page at 25 % plus its border
    assertEquals(2, seen[3]);
    assertEquals(3, seen[2]); // smaller pages, more in a row of the 700 wide dialog
    assertFalse(d.isDisplayable());
    // Lets the queued window-closed event run before checking that the component was released.
    edt(() -> null); // the window-closed event
    assertThrows(NullPointerException.class, () -> pages(p, pf)); // disposed: the component is let go
  }

  @Test(timeout = 60000)
  public void printWithoutPrinterTellsAndClosesWithoutParent() throws Exception {
    // Runs only where no print service exists, the case in which Print shows the JDK's message.
    assumeTrue(PrinterJob.lookupPrintServices().length == 0);
    ComponentPrintable p = new ComponentPrintable(panel(400, 300));
    SimplePrintPreviewDialog d = edt(() -> new SimplePrintPreviewDialog(null, p));
    boolean[] told = new boolean[1];
    Ui.whenShown(w -> w == d, w -> {
      // Registered inside the first callback so it catches the message box that Print opens.
      Ui.whenShown(m -> !all(m.getContentPane(), JOptionPane.class).isEmpty(), m -> {
        told[0] = true; // the JDK's "no print service" message
        m.dispose();
      });
      all(d.getContentPane(), JButton.class).get(0).doClick(); // Print
    });
    edt(() -> {
      d.setVisible(true);
      return null;
    });
    assertTrue(told[0]);
    assertFalse(d.isDisplayable());
  }

  @Test
  public void printThreadWritesPagesThroughPrinterJobAndDisposes() throws Exception {
    ComponentPrintable p = new ComponentPrintable(panel(1500, 300));
    // postScriptPages runs this dialog's print job directly on the test thread.
    SimplePrintPreviewDialog d = edt(() -> new SimplePrintPreviewDialog(null, p, "", letter, false));
    assertEquals(4, postScriptPages(p, letter, d));
    assertThrows(NullPointerException.class, () -> pages(p, letter));
    edt(() -> {
      d.dispose();
      return null;
    });
  }

  @Test
  public void previewPanelPagesZoomFormatAndCaching() throws Exception {
    int[] calls = new int[1];
    Printable three = (g, pf, i) -> {
      calls[0]++;
      return i < 3 ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;
    };
    for (boolean cached : new boolean[] {true, false}) {
      JPrintPreview preview = new JPrintPreview(three, letter, 50, cached);
      assertEquals(3, preview.getComponentCount());
      // Reset after construction, so only print calls made while painting are counted.
      calls[0] = 0;
      for (Component page : preview.getComponents()) {
        page.setSize(page.getPreferredSize());
        page.paint(image(400, 400).createGraphics());
      }
      assertEquals(cached ? 0 : 3, calls[0]); // a cached page is not printed again to paint
    }
    JPrintPreview preview = new JPrintPreview(three, letter, 50, true);
    preview.setZoomFactor(100);
    // At 100 % the page is the 612 point paper width plus 3 for the border.
    assertEquals(612 + 3, preview.getComponent(0).getPreferredSize().width);
    PageFormat landscape = new PageFormat();
    landscape.setOrientation(PageFormat.LANDSCAPE);
    preview.setPageFormat(landscape);
    // Landscape swaps the sides, so the width becomes the 792 point paper height.
    assertEquals(792 + 3, preview.getComponent(0).getPreferredSize().width);
    preview.setPrintable(new ComponentPrintable(panel(100, 100)));
    // The new printable has one page and the page components are rebuilt to match.
    assertEquals(1, preview.getComponentCount());
  }

  @Test
  public void componentPrintablePagesFitsAndAligns() throws Exception {
    ComponentPrintable p = new ComponentPrintable(panel(1500, 300));
    // ceil(1500 / 468) = 4 pages across.
    assertEquals(4, pages(p, letter)); // 1500 / 468 wide
    p.setScalingFactorSpecified(0.5);
    // At half scale 750 points need ceil(750 / 468) = 2 pages.
    assertEquals(2, pages(p, letter));
    p.setScalingMode(PrintableConstants.SCALING_FIT_TO_PAGES);
    p.setScalingFitToPagesGrid(2, 3);
    // Fit to pages makes the set grid, 2 columns by 3 rows = 6 pages.
    assertEquals(6, pages(p, letter));
    p.setScalingFitToPagesGrid(1, 1);
    assertEquals(1, pages(p, letter));
    // fitted to 468 x 94: top by default, then bottom, then centre of the 648 high area
    assertTrue(ink(page(p, letter), 300, 80, 301, 81) > 0);
    p.setVerticalAlignment(PrintableConstants.ALIGNMENT_BOTTOM);
    BufferedImage img = page(p, letter);
    // Bottom alignment puts the 94 high strip at y 626 to 720, so 715 has ink and 80 none.
    assertTrue(ink(img, 300, 715, 301, 716) > 0 && ink(img, 300, 80, 301, 81) == 0);
    p.setVerticalAlignment(PrintableConstants.ALIGNMENT_CENTER);
    img = page(p, letter);
    // Centred, the strip starts at 72 + (648 - 94) / 2 = 349, covering y 396 but not 715.
    assertTrue(ink(img, 300, 396, 301, 397) > 0 && ink(img, 300, 715, 301, 716) == 0);
    ComponentPrintable tall = new ComponentPrintable(panel(300, 1500));
    tall.setScalingMode(PrintableConstants.SCALING_FIT_TO_PAGES);
    // Fitting 1500 into 648 scales by 0.432, so 300 becomes about 130 wide, placed at x 410 to
    // 540.
    tall.setHorizontalAlignment(PrintableConstants.ALIGNMENT_RIGHT); // 130 wide at the right
    img = page(tall, letter);
    assertTrue(ink(img, 530, 300, 531, 301) > 0 && ink(img, 80, 300, 81, 301) == 0);
  }
}
