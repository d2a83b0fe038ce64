/*
 * Puts a GraphPanel over a GraphView in a JScrollPane inside a JFrame and drives it with a
 * java.awt.Robot, so tests read real screen pixels and get platform mouse and key events. The
 * nodes are Points, and the layouter places each node view at its own Point, so tests know where
 * every node is drawn. The helpers turn component coordinates into screen points with
 * getLocationOnScreen, so the frame must be shown before they are used. Each step ends in idle,
 * which waits for the robot, pauses 300 ms and makes a round trip through the event thread.
 */
package lt.selmera.graph.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import lt.selmera.graph.AbstractGraphModel;
import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.looks.NodeViewBase;

/** A GraphPanel in a JScrollPane in a frame at (0,0). The nodes are Points, each placed at itself. */
class Fixture {
  /**
   * The fill colour the tests expect to read from a node's pixels.
   */
  static final Color NODE = new Color(250, 250, 200);
  static final int B1 = InputEvent.BUTTON1_DOWN_MASK;

  static class Model extends AbstractGraphModel {
    final List<Object> nodes = new ArrayList<>();

    public Iterator getNodes() {
      return nodes.iterator();
    }

    public Iterator getLinksFrom(Object pin) {
      return Collections.emptyIterator();
    }

    void add(Point p) {
      nodes.add(p);
      // Firing nodeAdded after storing the point lets a shown view create a node view for it.
      fireNodeAdded(p);
    }
  }

  /** Logs presses and moves in slots 0 and 6 and key presses, installed as long as the view is shown. */
  static class SlotPlugin extends AbstractGraphViewPlugin {
    final List<String> log = new ArrayList<>();
    /**
     * The two loggers tag their entries with the slot they are registered in, 0 or 6.
     */
    final MouseAdapter first = logger("0"), last = logger("6");
    final KeyAdapter key = new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        log.add("key");
      }
    };

    MouseAdapter logger(String slot) {
      return new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          log.add(slot + "press");
        }

        public void mouseMoved(MouseEvent e) {
          log.add(slot + "move");
        }
      };
    }

    List<String> presses() {
      List<String> l = new ArrayList<>(log);
      // Moves are dropped, so the result holds only presses and key entries, in the order they
      // happened.
      l.removeIf(s -> s.endsWith("move"));
      return l;
    }

    public void install(GraphView v) {
      super.install(v);
      // Slot 6 is registered before slot 0, yet the tests expect "0press" before "6press", so the
      // slot number, not the order of registration, decides who hears a press first.
      v.addMouseListener(6, last);
      v.addMouseListener(0, first);
      v.addMouseMotionListener(6, last);
      v.addKeyListener(key);
    }

    public void uninstall(GraphView v) {
      // Removes the same listener objects from the same slots before super.uninstall runs.
      v.removeMouseListener(6, last);
      v.removeMouseListener(0, first);
      v.removeMouseMotionListener(6, last);
      v.removeKeyListener(key);
      super.uninstall(v);
    }
  }

  final Model model = new Model();
  final GraphView view = new GraphView();
  final GraphPanel panel;
  final JScrollPane scroll;
  final JFrame frame = new JFrame();
  final Robot robot;

  Fixture(Point... nodes) throws Exception {
    model.nodes.addAll(Arrays.asList(nodes));
    // Places every node view at the Point that is its model node.
    view.setLayouter(v -> {
      for (Iterator i = v.nodeLayer.getViews(); i.hasNext();) {
        NodeView n = (NodeView) i.next();
        n.setPosition((Point) n.getModelNode());
      }
    });
    view.setModel(model);
    panel = new GraphPanel(view);
    scroll = new JScrollPane(panel);
    frame.add(scroll);
    // The Robot is created here, so building a Fixture needs a screen the platform lets it drive.
    robot = new Robot();
  }

  Fixture show(int w, int h) {
    frame.setBounds(0, 0, w, h);
    edt(() -> frame.setVisible(true));
    return idle();
  }

  Fixture idle() {
    robot.waitForIdle();
    // After waitForIdle, the 300 ms pause and the empty job on the event thread give repaints
    // queued by the last step time to finish.
    robot.delay(300);
    edt(() -> {});
    return this;
  }

  NodeViewBase node(Object n) {
    return (NodeViewBase) view.nodeRegistry.getViewFor(n);
  }

  Color nodePixel(Object n) {
    Rectangle r = node(n).getBounds();
    // Reads 2 pixels inside the node's corner, away from its outline.
    return pixel(panel, r.x + 2, r.y + 2);
  }

  Point screen(Component c, int x, int y) {
    Point p = c.getLocationOnScreen();
    p.translate(x, y);
    return p;
  }

  Color pixel(Component c, int x, int y) {
    Point p = screen(c, x, y);
    return robot.getPixelColor(p.x, p.y);
  }

  void move(Component c, int x, int y) {
    Point p = screen(c, x, y);
    robot.mouseMove(p.x, p.y);
    idle();
  }

  void press(Component c, int x, int y) {
    move(c, x, y);
    robot.mousePress(B1);
    idle();
  }

  /** Moves the pressed pointer in small steps by (dx, dy), then releases it. */
  void dragBy(int dx, int dy) {
    // Starts from where the pointer is now, which is wherever the last press left it.
    Point p = java.awt.MouseInfo.getPointerInfo().getLocation();
    for (int i = 1; i <= 10; i++) {
      // The drag is split into ten steps: dx 150 moves to 15, 30, and so on up to 150; the integer
      // division keeps each step on whole pixels.
      robot.mouseMove(p.x + dx * i / 10, p.y + dy * i / 10);
      robot.delay(30);
    }
    idle();
    // The release comes only after idle, so the last move has been handled at its final point.
    robot.mouseRelease(B1);
    idle();
  }

  void click(Component c, int x, int y) {
    press(c, x, y);
    robot.mouseRelease(B1);
    idle();
  }

  void close() {
    edt(frame::dispose);
  }

  interface Job {
    void run() throws Exception;
  }

  static void edt(Job job) {
    try {
      SwingUtilities.invokeAndWait(() -> {
        try {
          job.run();
        } catch (Exception e) {
          // invokeAndWait takes a Runnable, so a checked exception from the job is wrapped in
          // RuntimeException.
          throw new RuntimeException(e);
        }
      });
    } catch (Exception e) {
      // Failures from invokeAndWait itself are rethrown unchecked too, so callers need no throws
      // clause.
      throw new RuntimeException(e);
    }
  }
}
