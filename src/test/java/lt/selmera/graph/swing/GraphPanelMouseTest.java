/*
 * Robot tests on a shown GraphPanel. One checks that text dragged out of a text field and dropped
 * on the panel reaches the panel's drop target listener. The other puts a JButton inside a node
 * through JComponentBlock, then covers half the button with another node and checks that the
 * button is painted and clicked only where no other node lies over it. Each test sets f, and close
 * disposes its frame afterwards.
 */
package lt.selmera.graph.swing;

import static lt.selmera.graph.swing.Fixture.edt;
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import lt.selmera.graph.view.utils.TextBlock;

public class GraphPanelMouseTest {
  Fixture f;

  @After
  public void close() {
    f.close();
  }

  @Test
  public void textDraggedOntoThePanelReachesItsDropTargetListener() throws Exception {
    f = new Fixture(new Point(150, 80));
    JTextField text = new JTextField("dropped");
    text.setDragEnabled(true);
    // The text field sits in the frame's north edge, above the scroll pane that holds the panel.
    f.frame.add(text, BorderLayout.NORTH);
    List<Object> heard = new ArrayList<>();
    f.panel.addDropTargetListener(new DropTargetAdapter() {
      public void dragEnter(DropTargetDragEvent e) {
        heard.add("enter");
      }

      public void drop(DropTargetDropEvent e) {
        // The drop is accepted as a copy before its data is read, and the string or any exception
        // is logged.
        e.acceptDrop(DnDConstants.ACTION_COPY);
        try {
          heard.add(e.getTransferable().getTransferData(DataFlavor.stringFlavor));
        } catch (Exception x) {
          heard.add(x);
        }
        e.dropComplete(true);
      }
    });
    f.show(400, 300);
    // Selecting the text first lets the press and move start a drag of the field's content.
    edt(text::selectAll);
    f.press(text, 10, text.getHeight() / 2);
    // Moving 150 down and right from the field ends the drag over the panel, where it is dropped
    // on release.
    f.dragBy(150, 150);
    assertEquals(Arrays.asList("enter", "dropped"), heard);
  }

  @Test
  public void buttonInANodeIsPaintedAndClickedOnlyWhereItsNodeIsOnTop() throws Exception {
    Point at = new Point(150, 100);
    f = new Fixture(at);
    JComponentBlock block = new JComponentBlock(f.panel);
    JButton button = new JButton("B");
    int[] clicks = {0};
    button.addActionListener(e -> clicks[0]++);
    block.getContentPane().setLayout(new BorderLayout());
    block.getContentPane().add(button, BorderLayout.CENTER);
    f.node(at).setBody(block);
    f.show(400, 300);
    // The size is read after show, once the button has been laid out inside its node.
    int w = button.getWidth(), h = button.getHeight();
    f.click(button, w / 2, h / 2);
    assertEquals(1, clicks[0]);

    // A 60x40 node on top of the button's upper half.
    Point middle = SwingUtilities.convertPoint(button, w / 2, h / 2, f.panel);
    // The covering node is centred 20 above the button's middle; with the 60 x 40 size, for a
    // middle at y 100 it spans y 80 to 120.
    Point cover = new Point(middle.x, middle.y - 20);
    TextBlock empty = new TextBlock("");
    empty.setInsets(new Insets(20, 30, 20, 30));
    // The model change, the body and the relayout all run on the event thread.
    edt(() -> {
      f.model.add(cover);
      f.node(cover).setBody(empty);
      f.view.layoutGraph();
    });
    f.idle();
    // At a quarter of the button's height the node colour shows, while at three quarters the
    // button itself shows.
    assertEquals(Fixture.NODE, f.pixel(button, w / 2, h / 4));
    assertNotEquals(Fixture.NODE, f.pixel(button, w / 2, h * 3 / 4));
    // A click on the covered part does not reach the button, so the count stays at 1.
    f.click(button, w / 2, h / 4);
    assertEquals(1, clicks[0]);
    f.click(button, w / 2, h * 3 / 4);
    assertEquals(2, clicks[0]);
  }
}
