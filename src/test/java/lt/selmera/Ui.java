package lt.selmera;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Swing helpers for the tests: work on the event thread, find components, answer dialogs. */
public final class Ui {
  private Ui() {
  }

  public static <T> T edt(Callable<T> c) throws Exception {
    Object[] out = new Object[2];
    SwingUtilities.invokeAndWait(() -> {
      try {
        out[0] = c.call();
      } catch (Throwable t) {
        out[1] = t;
      }
    });
    if (out[1] instanceof Exception) throw (Exception) out[1];
    if (out[1] != null) throw (Error) out[1];
    return (T) out[0];
  }

  /** All components of a type in the tree, in tree order. */
  public static <T> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) found.add(type.cast(k));
      if (k instanceof Container) found.addAll(all((Container) k, type));
    }
    return found;
  }

  /** Polls on the event thread until a showing dialog matches, then hands it to the action once. */
  public static void whenShown(Predicate<JDialog> match, Consumer<JDialog> action) {
    Timer t = new Timer(100, null);
    t.addActionListener(e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && match.test((JDialog) w)) {
          t.stop();
          action.accept((JDialog) w);
          return;
        }
    });
    t.start();
  }

  /** Types the text over the field's contents, key by key, as KEY_TYPED events (on the event thread). */
  public static void type(JTextField field, String text) {
    field.selectAll();
    for (char ch : text.toCharArray())
      field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
  }

  /** A white image. */
  public static BufferedImage image(int w, int h) {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, w, h);
    g.dispose();
    return img;
  }

  /** Non-white pixels in rows y0..y1-1 and columns x0..x1-1. */
  public static int ink(BufferedImage img, int x0, int y0, int x1, int y1) {
    int n = 0;
    for (int y = y0; y < y1; y++)
      for (int x = x0; x < x1; x++)
        if ((img.getRGB(x, y) & 0xffffff) != 0xffffff) n++;
    return n;
  }
}
