/*
 * Node view with an orientation code and ordered lists of input and output pins. addInputPin and
 * addOutputPin also set the pin's parent to this node; pins placed through the list setters or
 * added straight into the returned lists get no parent from this class. clone makes a deep copy,
 * cloning each pin and adding it again so the copies point at the new node. clone also reads and
 * can change the shared static DataObject.mode and ViewObject.counter.
 */
package lt.selmera.graph.beans.data;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import lt.selmera.graph.view.ViewObject;

public class RectangularNodeData extends NodeViewData implements Cloneable {
    public final static int ORIENTATION_HORIZONTAL = 1;
    public final static int ORIENTATION_VERTICAL = 2;
    private int orientation = ORIENTATION_HORIZONTAL;
    /**
     * The getters return these lists by reference, so edits made through them skip the duplicate
     * check and the parent link.
     */
    private ArrayList inputPins = new ArrayList();
    private ArrayList outputPins = new ArrayList();

    /**
     * With mode 0, a pin already in the list causes a return before setParent; a new pin is
     * appended and then linked. With any other mode the list is left unchanged, but setParent
     * still runs.
     */
    public void addInputPin(PinViewData pin) {
        boolean contains = inputPins.contains(pin);
        if (mode == 0) {
            boolean present = contains;
            if (present)
                return;
            inputPins.add(pin);
        }
        pin.setParent(this);
    }

    /**
     * Drops the first equal pin. The pin's own parent reference still points at this node
     * afterwards.
     */
    public void removeInputPin(PinViewData pin) {
        ArrayList list = inputPins;
        if (mode == 0) {
            boolean present = list.contains(pin);
            if (present)
                inputPins.remove(inputPins.indexOf(pin));
        }
    }

    public ArrayList getInputPins() {
        return inputPins;
    }

    public void setInputPins(ArrayList inputPins) {
        this.inputPins = inputPins;
    }

    public void addOutputPin(PinViewData pin) {
        boolean contains = outputPins.contains(pin);
        if (mode == 0) {
            boolean present = contains;
            if (present)
                return;
            outputPins.add(pin);
        }
        pin.setParent(this);
    }

    public void removeOutputPin(PinViewData pin) {
        ArrayList list = outputPins;
        if (mode == 0) {
            boolean present = list.contains(pin);
            if (present)
                outputPins.remove(outputPins.indexOf(pin));
        }
    }

    public ArrayList getOutputPins() {
        return outputPins;
    }

    public void setOutputPins(ArrayList outputPins) {
        this.outputPins = outputPins;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int value) {
        this.orientation = value;
    }

    /**
     * Reads mode once into i. With i equal to 0, each input pin and then each output pin is cloned
     * and added in order, and the add methods set each copy's parent to the new node. Example: a
     * node with two inputs and one output yields a copy with three new pins, each with the copy as
     * parent and no connections.
     */
    public Object clone() {
        int i = mode;
        RectangularNodeData aRectangularNodeData = new RectangularNodeData();
        aRectangularNodeData.setPosition(new Point(getPosition()));
        aRectangularNodeData.setBackground(new Color(getBackground().getRGB()));
        aRectangularNodeData.setForeground(new Color(getForeground().getRGB()));
        aRectangularNodeData.setBodyBlockData(cloneBody(getBodyBlockData()));
        aRectangularNodeData.setOrientation(getOrientation());
        Iterator iterator = getInputPins().iterator();
        // node whose output pins are copied next
        RectangularNodeData source = this;
        while (iterator.hasNext()) {
            PinViewData tempPinViewData = (PinViewData) ((PinViewData) iterator.next()).clone();
            if (i != 0) {
                source = aRectangularNodeData;
                break;
            }
            aRectangularNodeData.addInputPin(tempPinViewData);
        }
        Iterator outputIterator = source.getOutputPins().iterator();
        while (outputIterator.hasNext()) {
            PinViewData tempPinViewData = (PinViewData) ((PinViewData) outputIterator.next()).clone();
            if (i != 0)
                break;
            aRectangularNodeData.addOutputPin(tempPinViewData);
        }

        // When ViewObject.counter is non-zero, the shared mode is set to the value read at entry
        // plus one. This changes how later calls on every DataObject branch.
        if (ViewObject.counter != 0)
            DataObject.mode = i + 1;
        return aRectangularNodeData;
    }
}
