/*
 * Node view without pin lists: input and output enable flags and a list of connections are kept on
 * the node itself. Position, colours and body come from NodeViewData. getNode returns the instance
 * itself. clone copies flags and appearance but leaves the copy's connection list empty.
 */
package lt.selmera.graph.beans.data;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

public class SimpleRectangularNodeData extends NodeViewData implements Cloneable {
    /**
     * Created in the constructor. The add and remove methods keep at most one equal entry.
     */
    private ArrayList connections;
    private boolean outputEnabled = true;
    private boolean inputEnabled = true;

    public SimpleRectangularNodeData() {
        this.connections = new ArrayList();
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

    public Iterator getConnections() {
        return connections.iterator();
    }

    /**
     * Appends only when mode is 0 and no equal object is already listed.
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

    public NodeViewData getNode() {
        return this;
    }

    /**
     * Connections are not copied. Position goes into a new Point and the body goes through
     * cloneBody, so a body type that cloneBody rejects makes this method throw.
     */
    public Object clone() {
        SimpleRectangularNodeData simpleRectangularNodeData = new SimpleRectangularNodeData();
        simpleRectangularNodeData.setOutputEnabled(isOutputEnabled());
        simpleRectangularNodeData.setInputEnabled(isInputEnabled());
        simpleRectangularNodeData.setPosition(new Point(getPosition()));
        simpleRectangularNodeData.setBackground(new Color(getBackground().getRGB()));
        simpleRectangularNodeData.setForeground(new Color(getForeground().getRGB()));
        simpleRectangularNodeData.setBodyBlockData(cloneBody(getBodyBlockData()));
        return simpleRectangularNodeData;
    }


}
