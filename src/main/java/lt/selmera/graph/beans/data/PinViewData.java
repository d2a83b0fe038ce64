/*
 * Holds one pin of a node: whether it takes input and output, its colours, a body block, a list of
 * connections and a reference to the owning node view. RectangularNodeData sets that owner through
 * setParent when it adds the pin to its input or output list. The add method keeps connections
 * free of duplicates. clone copies only flags and appearance.
 */
package lt.selmera.graph.beans.data;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

public class PinViewData extends DataObject implements Cloneable {
    /**
     * Entries are compared with equals, and the add and remove methods keep at most one equal
     * entry.
     */
    protected ArrayList connections = new ArrayList();
    protected boolean outputEnabled = true;
    protected boolean inputEnabled = true;
    protected Color background = Color.white;
    protected Color foreground = Color.black;
    protected BodyBlockData bodyBlockData = new TextBlockData();
    protected NodeViewData node;

    public PinViewData() {
    }

    public PinViewData(NodeViewData nodeViewData) {
        this();
        this.node = nodeViewData;
    }

    public boolean isOutputEnabled() {
        return outputEnabled;
    }

    public void setOutputEnabled(boolean value) {
        this.outputEnabled = value;
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    public void setInputEnabled(boolean value) {
        this.inputEnabled = value;
    }

    /**
     * The iterator is live, so its remove changes this pin's own list.
     */
    public Iterator getConnections() {
        return connections.iterator();
    }

    /**
     * Appends only when mode is 0 and no equal object is already present. Adding the same
     * connection twice leaves one entry.
     */
    public void addConection(Object conn) {
        boolean contains = connections.contains(conn);
        if (mode == 0) {
            boolean absent = !contains;
            if (absent) {
                connections.add(conn);
            }
        }
    }

    /**
     * With mode 0, removes the first equal entry; an object that is not listed is ignored.
     */
    public void removeConection(Object conn) {
        ArrayList list = connections;
        if (mode == 0) {
            boolean present = list.contains(conn);
            if (present) {
                connections.remove(connections.indexOf(conn));
            }
        }
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public BodyBlockData getBodyBlockData() {
        return bodyBlockData;
    }

    public void setBodyBlockData(BodyBlockData bodyBlockData) {
        this.bodyBlockData = bodyBlockData;
    }

    public NodeViewData getParentNode() {
        return node;
    }

    /**
     * Besides the constructor, this is the only writer of node. RectangularNodeData.addInputPin
     * and addOutputPin call it.
     */
    public void setParent(NodeViewData node) {
        this.node = node;
    }

    /**
     * The copy starts with no connections and a null parent. Colours are rebuilt from RGB, and the
     * body goes through NodeViewData.cloneBody, which throws for body types it does not handle.
     */
    public Object clone() {
        PinViewData pinViewData = new PinViewData();
        pinViewData.setOutputEnabled(isOutputEnabled());
        pinViewData.setInputEnabled(isInputEnabled());
        pinViewData.setBackground(new Color(getBackground().getRGB()));
        pinViewData.setForeground(new Color(getForeground().getRGB()));
        pinViewData.setBodyBlockData(NodeViewData.cloneBody(getBodyBlockData()));
        return pinViewData;
    }
}
