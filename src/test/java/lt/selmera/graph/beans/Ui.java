package lt.selmera.graph.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Drives the Swing parts under test: the event thread, modal dialogs, and the mouse. */
public class Ui {
    public static final Robot ROBOT = robot();

    private static Robot robot() {
        try {
            return new Robot();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Job { void run() throws Exception; }

    /** Runs the job on the event thread and waits for it. */
    public static void edt(Job job) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try { job.run(); } catch (Exception e) { failure[0] = e; }
        });
        if (failure[0] != null) throw failure[0];
        ROBOT.waitForIdle();
    }

    /** Starts the job (which opens a modal window) on the event thread and returns the window of that class it shows. */
    public static <T extends Window> T open(Class<T> kind, Job job) throws Exception {
        List<Window> before = new ArrayList<>();
        for (Window w : Window.getWindows()) if (w.isShowing()) before.add(w);
        SwingUtilities.invokeLater(() -> {
            try { job.run(); } catch (Exception e) { throw new IllegalStateException(e); }
        });
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (kind.isInstance(w) && w.isShowing() && !before.contains(w)) {
                    ROBOT.waitForIdle();
                    return kind.cast(w);
                }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + kind.getSimpleName() + " opened");
    }

    /** The components of that class below c, in depth-first order. */
    public static <T> List<T> all(Container c, Class<T> kind) {
        return lt.selmera.Ui.all(c, kind);
    }

    /** The plain JButtons below c (no combo box or scroll bar arrows), in depth-first order. */
    public static List<JButton> buttons(Container c) {
        List<JButton> found = all(c, JButton.class);
        found.removeIf(b -> b.getClass() != JButton.class);
        return found;
    }

    public static void click(AbstractButton b) throws Exception {
        SwingUtilities.invokeLater(b::doClick);
        ROBOT.waitForIdle();
    }

    public static JFrame frame(Component content, int w, int h) throws Exception {
        JFrame[] f = new JFrame[1];
        edt(() -> {
            f[0] = new JFrame();
            f[0].getContentPane().add(content);
            f[0].setBounds(0, 0, w, h);
            f[0].setVisible(true);
        });
        Thread.sleep(300);
        ROBOT.waitForIdle();
        return f[0];
    }

    /** Presses the left button at a (in c's coordinates), moves to b in steps and releases. */
    public static void drag(Component c, Point a, Point b) throws Exception {
        Point o = c.getLocationOnScreen();
        ROBOT.mouseMove(o.x + a.x, o.y + a.y);
        ROBOT.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        ROBOT.waitForIdle();
        for (int i = 1; i <= 5; i++) {
            ROBOT.mouseMove(o.x + a.x + (b.x - a.x) * i / 5, o.y + a.y + (b.y - a.y) * i / 5);
            ROBOT.delay(20);
        }
        ROBOT.waitForIdle();
        ROBOT.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        ROBOT.waitForIdle();
    }

    public static Point center(Rectangle r) {
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }
}
