/*
 * Checks swim lanes drawn by SwimLanesView: stacking of fixed and proportional lanes, the drag
 * bounds they leave for nodes, and snapping of dragged nodes to a lane's centre line. It also
 * checks the lane popup's rename and recolour actions. The constructor registers a
 * MouseEventDistributor plugin, hands it to every SwimLanesView the factory creates, sets the
 * model and wraps the view in a fixture. lanes() installs a SwimLanes map and paints it. The menu
 * test drives real modal dialogs through answer and find.
 */
package lt.selmera.graph.view.looks;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.Test;

import lt.selmera.graph.GraphFixture;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.Lane;
import lt.selmera.graph.SwimLanes;
import lt.selmera.graph.plugins.MouseEventDistributor;
import lt.selmera.graph.plugins.NodeDragger;
import lt.selmera.graph.plugins.NodeSelectionManager;
import lt.selmera.graph.plugins.NodeSelector;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.VisualObjectViewFactory;

public class SwimLanesTest {
    final GraphFixture.Model model = new GraphFixture.Model("A", "B").link("A", "B");
    final GraphView view = new GraphView();
    final MouseEventDistributor distributor = new MouseEventDistributor();
    final Lane one = new Lane("one", 100), two = new Lane("two", 150);
    final GraphFixture f;

    public SwimLanesTest() {
        view.addPlugin(distributor);
        view.setVisualObjectViewFactory(new VisualObjectViewFactory() {
            public ViewObject createViewFor(Object lanes) {
                return new SwimLanesView((SwimLanes) lanes, view, distributor);
            }
        });
        view.setModel(model);
        f = new GraphFixture(view);
    }

    SwimLanes lanes(int orientation, Lane... lanes) {
        // Lanes are 400 long and start at (10, 20).
        SwimLanes s = new SwimLanes(400, orientation, new Point(10, 20));
        for (Lane l : lanes) s.addLane(l);
        view.setAreaMap(s);
        f.paint();
        return s;
    }

    @Test
    public void lanesAreLaidOutInRowsAndPainted() {
        SwimLanes s = lanes(SwimLanes.ORIENTATION_HORIZONTAL, one, two);
        // Horizontal lanes stack downwards, so lane two starts at 20 + 100 = 120.
        assertEquals(new Rectangle(10, 20, 400, 100), one.getBounds());
        assertEquals(new Rectangle(10, 120, 400, 150), two.getBounds());
        Rectangle drag = view.getDragingBounds();
        // Drag bounds start right of the lanes' title strip, end at their right edge 410 and span
        // their full 250 pixel height.
        assertTrue(drag.x > 10 && drag.x + drag.width == 410 && drag.y == 20 && drag.height == 250);
        assertEquals(one.getBackground().getRGB(), f.image.getRGB(400, 30));
        // The title strip of lane two, left of the drag bounds, has ink.
        assertTrue(f.inked(new Rectangle(11, 121, drag.x - 12, 148)) > 0);
        assertTrue(f.inked(f.node("B").getBounds()) > 0);
        Lane three = new Lane("three", 50);
        s.addLane(three);
        f.paint();
        // three is appended below, at 120 + 150 = 270.
        assertEquals(new Rectangle(10, 270, 400, 50), three.getBounds());
        assertTrue(view.getViewAt(new Point(400, 300)) instanceof LaneView);
    }

    @Test
    public void proportionalLanesShareTheFreeWidthOfColumns() {
        Lane fixed = new Lane("fixed", 100), small = new Lane("small", 1), big = new Lane("big", 3);
        small.setSizeType(Lane.SIZE_PROPORTIONAL);
        big.setSizeType(Lane.SIZE_PROPORTIONAL);
        SwimLanes s = new SwimLanes(300, SwimLanes.ORIENTATION_VERTICAL);
        s.addLane(fixed);
        s.addLane(small);
        s.addLane(big);
        s.setBounds(new Rectangle(0, 0, 400, 300));
        view.setAreaMap(s);
        f.paint();
        assertEquals(new Rectangle(0, 0, 100, 300), fixed.getBounds());
        // The fixed lane takes 100 of the 400; the remaining 300 split 1:3 into 75 and 225.
        assertEquals(new Rectangle(100, 0, 75, 300), small.getBounds());
        assertEquals(new Rectangle(175, 0, 225, 300), big.getBounds());
        Rectangle drag = view.getDragingBounds();
        // Vertical lanes put the title strip on top, so drag bounds start below y 0 and keep the
        // full width.
        assertTrue(drag.y > 0 && drag.x == 0 && drag.width == 400 && drag.y + drag.height == 300);
    }

    @Test
    public void draggedNodesStayInTheDragBoundsAndSnapToTheirLane() {
        lanes(SwimLanes.ORIENTATION_HORIZONTAL, one, two);
        NodeSelectionManager selection = new NodeSelectionManager(model);
        view.addPlugin(new NodeSelector(selection));
        view.addPlugin(new NodeDragger(selection));
        Point a = f.at("A");
        f.drag(a, new Point(a.x + 50, 200), 0);
        assertEquals(new Point(a.x + 50, 195), f.at("A"));
        // Dragging far left and below every lane clamps x to the drag bounds and leaves A on lane
        // two's centre line.
        f.drag(f.at("A"), new Point(-100, 400), 0);
        Rectangle r = f.node("A").getBounds(), drag = view.getDragingBounds();
        assertEquals(drag.x, r.x);
        assertEquals(195, f.at("A").y);
    }

    /** Runs on the event thread a click that opens a modal dialog; answer closes the dialog. */
    static void answer(Runnable click, Consumer<JDialog> answer) throws Exception {
        // The timer polls every 100 ms on the event thread, which the modal dialog keeps
        // dispatching while invokeAndWait blocks. It stops before answering so the dialog is
        // handled once; if answer does not close the dialog, invokeAndWait does not return.
        Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    timer.stop();
                    answer.accept((JDialog) w);
                }
        });
        timer.start();
        SwingUtilities.invokeAndWait(click);
    }

    /**
     * Depth-first search for the first component of the given type. text is compared through a
     * JButton cast, so pass non-null text only when looking for buttons.
     */
    static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText())))
                return type.cast(child);
            T found = child instanceof Container ? find((Container) child, type, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void laneMenuRenamesOrKeepsTheTitleAndRecolours() throws Exception {
        lanes(SwimLanes.ORIENTATION_HORIZONTAL, one, two);
        JFrame frame = new JFrame();
        JPanel panel = new JPanel();
        frame.add(panel);
        frame.setSize(500, 400);
        frame.setVisible(true);
        // The fixture's events come from a shown panel, so the popup has a visible component to
        // appear over.
        f.source = panel;
        try {
            final JMenuItem[] items = new JMenuItem[2];
            SwingUtilities.invokeAndWait(() -> {
                // A right press at (300, 200) lands in lane two.
                f.fire(MouseEvent.MOUSE_PRESSED, new Point(300, 200), MouseEvent.BUTTON3_DOWN_MASK);
                JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
                assertEquals(2, menu.getComponentCount());
                items[0] = (JMenuItem) menu.getComponent(0);
                items[1] = (JMenuItem) menu.getComponent(1);
                // The items are kept and the menu hidden so that the dialogs can be opened outside
                // this event-thread task.
                menu.setVisible(false);
            });
            // Cancel must keep "two"; OK must apply the typed title.
            for (int option : new int[] { JOptionPane.CANCEL_OPTION, JOptionPane.OK_OPTION }) {
                answer(() -> items[0].doClick(), dialog -> {
                    find(dialog, JTextArea.class, null).setText("renamed");
                    find(dialog, JOptionPane.class, null).setValue(option);
                });
                assertEquals(option == JOptionPane.OK_OPTION ? "renamed" : "two", two.getTitle());
            }
            assertEquals("one", one.getTitle());
            answer(() -> items[1].doClick(), dialog -> {
                find(dialog, JColorChooser.class, null).setColor(Color.orange);
                // The OK button is found by the look and feel's own label.
                find(dialog, JButton.class, UIManager.getString("ColorChooser.okText")).doClick();
            });
            assertEquals(Color.orange, two.getBackground());
            f.paint();
            // (400, 260) is inside lane two, which must now paint orange.
            assertEquals(Color.orange.getRGB(), f.image.getRGB(400, 260));
        } finally {
            frame.dispose();
        }
    }
}
