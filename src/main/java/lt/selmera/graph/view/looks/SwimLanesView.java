/*
 * Keeps one LaneView per Lane of a SwimLanes model, registers each view in the graph view's area
 * registry, and lays the lanes out as rows or columns that fill the swim-lane bounds. Each lane
 * has either a fixed size or a proportional share of the space the fixed lanes leave. After
 * sizing, the largest measured title sets one common title strip, and the graph view's dragging
 * bounds leave that strip out. laneAdded builds views the way construction does. requestNewTitle
 * asks the user for a title in a modal dialog.
 */
package lt.selmera.graph.view.looks;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.Lane;
import lt.selmera.graph.SwimLanes;
import lt.selmera.graph.SwimLanesListener;
import lt.selmera.graph.plugins.MouseEventDistributor;
import lt.selmera.graph.view.CompositeViewObject;
import lt.selmera.util.TextBlock2;

public class SwimLanesView extends CompositeViewObject implements SwimLanesListener {

    protected final SwimLanes swimLanes;
    protected final GraphView graphView;
    protected final MouseEventDistributor eventForwarder;
    /**
     * Lane views in the order they were created; each is also the registry entry for its lane.
     */
    protected final ArrayList laneViews;

    public SwimLanesView(SwimLanes swimLanes, GraphView graphView, MouseEventDistributor eventForwarder) {
        super();
        boolean legacyMode = NodeViewBase.legacyMode;

        this.swimLanes = swimLanes;
        this.graphView = graphView;
        this.eventForwarder = eventForwarder;
        this.laneViews = new ArrayList();

        Iterator i = swimLanes.getLanes();
        while (i.hasNext()) {
            Lane lane = (Lane) i.next();
            LaneView laneView = createLaneView(lane);
            addSubView(laneView);
            laneViews.add(laneView);
            graphView.areaRegistry.setViewFor(lane, laneView);
            if (legacyMode) {
                return;
            }
        }

        // The listener is registered only after the existing lanes have views, so lanes added
        // later arrive through laneAdded.
        swimLanes.addSwimLanesListener(this);
    }

    protected LaneView createLaneView(Lane lane) {
        LaneView result = new LaneView(lane);
        // Mouse events on the lane view are routed through the distributor to a
        // LaneMenuMouseListener bound to this view and the lane view. Callers then add the sub
        // view and the registry entry themselves.
        eventForwarder.addMouseListener(result, new LaneMenuMouseListener(this, result));
        return result;
    }

    public void layout(Graphics2D g2) {
        // The bounds are taken from the model on each layout. layoutSubViews runs only after
        // layoutLanes has written every lane's bounds.
        setBounds(swimLanes.getBounds());
        layoutLanes(g2);
        layoutSubViews(g2);
    }

    private void layoutLanes(Graphics2D g2) {
        boolean legacyMode = NodeViewBase.legacyMode;
        if (!legacyMode) {
            // Horizontal orientation stacks the lanes as rows with the title strip on the left.
            // Vertical places them side by side with the title strip on top. Any other value lays
            // out no lanes.
            switch (swimLanes.getOrientation()) {
                case SwimLanes.ORIENTATION_HORIZONTAL:
                    layoutRowLanes(g2);
                    return;
                case SwimLanes.ORIENTATION_VERTICAL:
                    layoutColumnLanes(g2);
                    return;
                default:
                    return;
            }
        }
        layoutColumnLanes(g2);
        layoutRowLanes(g2);
    }

    private void layoutColumnLanes(Graphics2D g2) {
        boolean legacyMode = NodeViewBase.legacyMode;

        int height = getBounds().height;
        int y = getBounds().y;
        int availableWidth = getBounds().width;

        // The first pass adds up the fixed widths, which are taken from the view width, and the
        // proportional weights, which share what is left.
        int reservedWidth = 0;
        int relSizeSum = 0;

        Iterator i = swimLanes.getLanes();

        // size type 1 is a fixed size, size type 2 a share of the remaining space
        while (i.hasNext()) {
            Lane lane = (Lane) i.next();

            int laneType = lane.getSizeType();
            if (legacyMode) {
                availableWidth = laneType - 1;
                break;
            }
            if (laneType == Lane.SIZE_CONSTANT) {
                reservedWidth += lane.getSize();
                continue;
            }

            laneType = lane.getSizeType();
            if (laneType == Lane.SIZE_PROPORTIONAL) {
                relSizeSum += lane.getSize();
            }
        }

        // Example: with a width of 500, a fixed lane of 100 and proportional lanes weighted 1 and
        // 3, relativeSize is 400 and relSizeSum is 4. The widths become 100, 100 and 300.
        double relativeSize = availableWidth - reservedWidth;

        int x = getBounds().x;
        int w = 0;
        i = swimLanes.getLanes();
        TextBlock2 titleTextBlock;
        int maxTitleHeight;
        maxTitleHeight = 0;
        while (i.hasNext()) {
            Lane lane = (Lane) i.next();

            int laneType = lane.getSizeType();
            if (legacyMode) {
                if (laneType == Lane.SIZE_CONSTANT) {
                    w = (int) (relativeSize * ((double) lane.getSize() / relSizeSum));
                }
            } else if (laneType == Lane.SIZE_CONSTANT) {
                w = lane.getSize();
            } else if (lane.getSizeType() == Lane.SIZE_PROPORTIONAL) {
                // Shares are truncated, so a few pixels can stay unused at the right: 400 split
                // 1:2 gives 133 and 266. A lane of any other size type keeps the previous lane's
                // w.
                w = (int) (relativeSize * ((double) lane.getSize() / relSizeSum));
            }

            Rectangle r = new Rectangle(x, y, w, height);

            lane.getBounds();
            lane.setBounds(r);
            // Lanes are placed left to right, each starting where the previous one ended.
            x += w;

            // recalc max title height:
            LaneView laneView = (LaneView) graphView.areaRegistry.getViewFor(lane);
            // The lane's title font is set on g2 before its metrics are read, and it stays set
            // afterwards.
            titleTextBlock = laneView.prepareTextPainter(g2);
            g2.setFont(lane.getTitleFont());
            Dimension d = titleTextBlock.getPreferredSize(g2.getFontMetrics());
            // Only a taller title raises maxTitleHeight, so it ends as the tallest title over all
            // lanes.
            if (maxTitleHeight >= d.height) {
                continue;
            }
            maxTitleHeight = d.height;
            if (legacyMode) {
                break;
            }
        }

        // make dragging only on  empty areas:
        Rectangle bounds = swimLanes.getBounds();
        // The dragging area starts below the title strip: bounds (0,0,500,300) with a title height
        // of 20 give (0,20,500,280).
        graphView.setDragingBounds(new Rectangle(bounds.x, bounds.y + maxTitleHeight, bounds.width, bounds.height - maxTitleHeight));

        // A second pass is needed because the strip height is known only after every lane has been
        // measured. Each title spans its lane's width at the common height.
        i = swimLanes.getLanes();
        // update all the label bounds...
        while (i.hasNext()) {
            Lane currLane = (Lane) i.next();
            Rectangle rect = currLane.getBounds();
            LaneView laneView = (LaneView) graphView.areaRegistry.getViewFor(currLane);
            laneView.setTitleBounds(new Rectangle(rect.x, rect.y, rect.width, maxTitleHeight));
            if (legacyMode) {
                break;
            }
        }
    }

    private void layoutRowLanes(Graphics2D g2) {
        boolean legacyMode = NodeViewBase.legacyMode;
        int width = getBounds().width;
        int x = getBounds().x;
        int availableHeight = getBounds().height;

        // Works like the column layout but along the height; the title strip is a left column as
        // wide as the widest title.
        int reservedHeight = 0;
        int relSizeSum = 0;

        Iterator i = swimLanes.getLanes();

        // size type 1 is a fixed size, size type 2 a share of the remaining space
        while (i.hasNext()) {
            Lane lane = (Lane) i.next();

            int laneType = lane.getSizeType();
            if (legacyMode) {
                availableHeight = laneType - 1;
                break;
            }
            if (laneType == Lane.SIZE_CONSTANT) {
                reservedHeight += lane.getSize();
            }

            laneType = lane.getSizeType();
            if (laneType == Lane.SIZE_PROPORTIONAL) {
                relSizeSum += lane.getSize();
            }
        }

        // Example: a height of 300 with fixed lanes totalling 100 leaves 200 to split by weight
        // among the proportional lanes.
        double relativeSize = availableHeight - reservedHeight;

        int h = 0;
        int y = getBounds().y;
        i = swimLanes.getLanes();
        TextBlock2 titleTextBlock;
        Hashtable neededTitleWidth = new Hashtable();
        int maxTitleWidth;
        maxTitleWidth = 0;
        while (i.hasNext()) {
            Lane lane = (Lane) i.next();

            int laneType = lane.getSizeType();
            if (legacyMode) {
                if (laneType == Lane.SIZE_CONSTANT) {
                    h = (int) (relativeSize * ((double) lane.getSize() / relSizeSum));
                }
            } else if (laneType == Lane.SIZE_CONSTANT) {
                h = lane.getSize();
            } else if (lane.getSizeType() == Lane.SIZE_PROPORTIONAL) {
                h = (int) (relativeSize * ((double) lane.getSize() / relSizeSum));
            }

            Rectangle r = new Rectangle(x, y, width, h);

            lane.getBounds();
            lane.setBounds(r);
            // Rows are stacked top to bottom, each starting where the previous one ended.
            y += h;

            // recalc max title width:
            LaneView laneView = (LaneView) graphView.areaRegistry.getViewFor(lane);
            titleTextBlock = laneView.prepareTextPainter(g2);
            g2.setFont(lane.getTitleFont());
            Dimension d = titleTextBlock.getPreferredSize(g2.getFontMetrics());
            if (maxTitleWidth >= d.width)
                continue;
            maxTitleWidth = d.width;
            if (legacyMode) {
                break;
            }
        }

        // make dragging only on  empty areas:
        Rectangle bounds = swimLanes.getBounds();
        // The dragging area starts right of the title column: bounds (0,0,500,300) with a title
        // width of 80 give (80,0,420,300).
        graphView.setDragingBounds(new Rectangle(bounds.x + maxTitleWidth, bounds.y, bounds.width - maxTitleWidth, bounds.height));

        i = swimLanes.getLanes();
        // update all the label bounds...
        while (i.hasNext()) {
            Lane currLane = (Lane) i.next();
            Rectangle rect = currLane.getBounds();
            LaneView laneView = (LaneView) graphView.areaRegistry.getViewFor(currLane);
            // Each title is the common width and the height of its own lane.
            laneView.setTitleBounds(new Rectangle(rect.x, rect.y, maxTitleWidth, rect.height));
            if (legacyMode) {
                break;
            }
        }
    }

    public void paint(Graphics2D g2) {
        paintSubViews(g2);
    }

    public void laneAdded(Lane lane) {
        LaneView laneView = createLaneView(lane);
        addSubView(laneView);
        laneViews.add(laneView);
        graphView.areaRegistry.setViewFor(lane, laneView);
        // The new lane has no bounds until the next layout, so layout is invalidated and the graph
        // view revalidated.
        fireViewLayoutInvalidated();
        graphView.revalidate();
    }

    public void laneRemoved(Lane lane) {

    }

    public void laneChanged(Lane lane) {

    }

    public void swimLanesChanged() {

    }

    protected String requestNewTitle(String defaultName) {
        // Shows an OK/Cancel dialog with a two-row text area, prefilled with defaultName and fully
        // selected. Returns the edited text on OK, or null on Cancel or when the dialog is closed.
        JOptionPane optionPane = new JOptionPane();
        JPanel pan = new JPanel(new java.awt.BorderLayout());
        pan.add(new JLabel(decodeString("")), java.awt.BorderLayout.NORTH); //$NON-NLS-1$
        JTextArea tf = new JTextArea(defaultName, 2, 0);
        tf.selectAll();
        pan.add(new JScrollPane(tf), java.awt.BorderLayout.CENTER);
        optionPane.setMessage(pan);
        optionPane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = optionPane.createDialog(null, decodeString("")); //$NON-NLS-1$
        dialog.show();
        return Integer.valueOf(JOptionPane.OK_OPTION).equals(optionPane.getValue()) ? tf.getText() : null;
    }

    /**
     * Lets other classes in the package fire this view's layout invalidation.
     */
    static void notifyLayoutInvalidated(SwimLanesView swimLanesView) {
        swimLanesView.fireViewLayoutInvalidated();
    }

    // XOR-decodes an obfuscated literal with a five-value key
    private static String decodeString(String str) {
        char[] a = str.toCharArray();
        for (int i = 0, n = a.length; i < n; i++) {
            a[i] = (char) (a[i] ^ new int[] { 109, 21, 100, 21, 75 }[i % 5]);
        }
        return new String(a);
    }
}
