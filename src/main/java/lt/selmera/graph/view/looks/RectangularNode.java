/*
 * Lays out and paints a node as a rectangular body with labeled pins packed edge to edge along two
 * opposite sides. In vertical orientation the inputs sit above the body and the outputs below it;
 * in horizontal orientation the inputs sit to the left and the outputs to the right. Pins are made
 * by createPinFor, attached as sub-views and registered in the view's pin registry under their
 * data object. layout measures every pin, widens the body to fit the longest pin row, places each
 * pin and grows the node bounds around them. The node's position is the centre of bodyBounds, and
 * an unlabeled center pin takes the body's rectangle after each layout and move.
 */
package lt.selmera.graph.view.looks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.PinView;

/**
 * This class represents overall appearance of any node - 
 * where and how pins, body and link points will
 * be located on screen etc.
 */
public class RectangularNode extends NodeViewBase
{

	/**
	 * Optional unlabeled pin covering the body. It is kept outside inputPins and outputPins, so
	 * the layout routines never size it and getPins appends it last.
	 */
	protected SimpleRectangularPin centerPin;

    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int ORIENTATION_VERTICAL = 2;

    /**
     * Hold the labeled pins in insertion order, which is also their order along the side; the
     * layout routines cast every element to RectangularPin.
     */
    protected final ArrayList inputPins, outputPins;
    /**
     * Orientation of a node determines if its pins
     * will be layed out horizontally or vertically.
     */
    protected int orientation = ORIENTATION_VERTICAL;
    /**
     * Used here only to reach the pin registry that maps each data object to its pin view.
     */
    protected final GraphView graphView;
    /**
     * Screen rectangle of the body alone, without pins; getPosition derives the node centre from
     * it, so every move must translate it too.
     */
    protected Rectangle bodyBounds = new Rectangle();

    public RectangularNode(GraphView view, Object userObject)
    {
        super(userObject);
        this.graphView = view;
        this.inputPins = new ArrayList();
        this.outputPins = new ArrayList();
    }

    /**
     * Set orientation of node: vertical or horizontal.
     * Triggers a new layout pass.
     */
    public void setOrientation(int orientation)
    {
        // Any int is stored; for values other than the two constants, layout places nothing and
        // the previous bounds stay.
        this.orientation = orientation;
        fireViewLayoutInvalidated();
    }

    /**
     * Returns current orientation of node.
     */
    public int getOrientation()
    {
        return orientation;
    }

    /**
     * Factory for labeled pins, shared by both add methods; an override changes the pin type for
     * inputs and outputs alike, but it must still return a RectangularPin for layout.
     */
    protected RectangularPin createPinFor(Object data, String text)
    {
        RectangularPin pin = new RectangularPin(this, data);
        pin.setLabel(text);
        return pin;
    }

    /**
     * @param data user data object associated with this pin
     * @param label text label is shown alongside; a null label
     *        replaces the center pin covering the body
     */
    public void addInputPin(Object data, String label)
    {
        if (label == null)
        {
          // Only one center pin is kept; the old one is disposed before its replacement is
          // attached and registered.
          if (centerPin != null) centerPin.dispose();
          centerPin = new SouthPin(this, this, data);
          addSubView(centerPin);
          graphView.pinRegistry.setViewFor(data, centerPin);
          return;
        }
        
        RectangularPin pin = createPinFor(data, label);
        addSubView(pin);
        this.inputPins.add(pin);
        graphView.pinRegistry.setViewFor(data, pin);
    }

    /**
     * @param data user data object associated with this pin
     * @param label text label is shown alongside; a null label
     *        replaces the center pin covering the body
     */
    public void addOutputPin(Object data, String label)
    {
        if (label == null)
        {
          if (centerPin != null) centerPin.dispose(); 
          centerPin = new NorthPin(this, this, data);
          addSubView(centerPin);
          graphView.pinRegistry.setViewFor(data, centerPin);
          return;
        }
        
        RectangularPin pin = createPinFor(data, label);
        addSubView(pin);
        this.outputPins.add(pin);
        graphView.pinRegistry.setViewFor(data, pin);
    }

    public PinView[] getPins()
    {
        // The array counts the center pin only when one exists, in the order inputs, outputs,
        // center; with 2 inputs, 1 output and a center pin the length is 4 and the center pin is
        // at index 3.
        PinView[] pins = new PinView[inputPins.size() + outputPins.size() + 
        		((centerPin == null) ? 0 : 1)];
        for (int i = 0; i < inputPins.size(); i++)
        {
            pins[i] = (PinView) inputPins.get(i);
        }
        for (int i = 0; i < outputPins.size(); i++)
        {
            // Outputs are offset by the input count so that they follow the inputs.
            pins[i + inputPins.size()] = (PinView) outputPins.get(i);
        }
        if (centerPin != null) pins[inputPins.size() + outputPins.size()] = centerPin;
        return pins;
    }

    public Point getPosition()
    {
        // Integer halving rounds down: a body at x 10 with width 31 gives centre x 25.
        return new Point(bodyBounds.x + bodyBounds.width / 2,
                bodyBounds.y + bodyBounds.height / 2);
    }

    public void setPosition(Point position)
    {
        super.setPosition(position);
        // The shift is measured from the centre derived from bodyBounds, giving how far the body
        // must move to be centred on position.
        Point oldPosition = getPosition();
        int xDiff = position.x - oldPosition.x;
        int yDiff = position.y - oldPosition.y;
        // Every pin, the node bounds and the body bounds move by the same offset, so a move keeps
        // the layout without running it again.
        for (int i = 0; i < inputPins.size(); i++)
        {
            RectangularPin pin = (RectangularPin) inputPins.get(i);
            Rectangle pinBounds = pin.getBounds();
            pinBounds.translate(xDiff, yDiff);
            pin.setBounds(pinBounds);
        }
        Rectangle rect;
        for (int i = 0; i < outputPins.size(); i++)
        {
            RectangularPin pin = (RectangularPin) outputPins.get(i);
            rect = pin.getBounds();
            rect.translate(xDiff, yDiff);
            pin.setBounds(rect);
        }
        rect = getBounds();
        rect.translate(xDiff, yDiff);
        setBounds(rect);
        bodyBounds.translate(xDiff, yDiff);
        body.setBounds(bodyBounds);
        // The center pin is reset to the moved body rectangle rather than translated on its own.
        if (centerPin != null) centerPin.setBounds(bodyBounds);
        fireViewChanged();
    }

    public void layout(Graphics2D g)
    {
        switch (orientation)
        {
            case ORIENTATION_HORIZONTAL:
                layoutHorizontal(g);
                break;
            case ORIENTATION_VERTICAL:
                layoutVertical(g);
        }
        // Done after either routine so that the center pin covers the body just computed.
        if (centerPin != null) centerPin.setBounds(bodyBounds);
        invalidate();
    }

    /**
     * Places the inputs in one row directly above the body and the outputs in one row directly
     * below; every pin in a row gets that row's tallest height, and the body widens to match the
     * wider row.
     */
    private void layoutVertical(Graphics2D g)
    {
        int width, height;
        int maxInputWidth = 0;
        int maxOutputWidth = 0;
        int maxInputPinHeight = 0;
        int maxOutputPinHeight = 0;
        //congregate dimensions
        RectangularPin pin;
        Dimension minDim;
        // Each pin is laid out before it is measured; each pin after the first counts one pixel
        // less because neighbours share a border column, so minimum widths 30 and 40 give
        // maxInputWidth 30 + 39 = 69.
        for (int i = 0; i < inputPins.size(); i++)
        {
            pin = (RectangularPin) inputPins.get(i);
            pin.layout(g);
            minDim = pin.getMinimumSize(g);
            if (i != 0)
            {
                minDim.width--; //cling'em together
            }
            maxInputWidth += minDim.width;
            maxInputPinHeight = Math.max(maxInputPinHeight, minDim.height);
        }
        for (int i = 0; i < outputPins.size(); i++)
        {
            pin = (RectangularPin) outputPins.get(i);
            pin.layout(g);
            minDim = pin.getMinimumSize(g);
            if (i != 0)
            {
                minDim.width--; //cling'em together
            }
            maxOutputWidth += minDim.width;
            maxOutputPinHeight = Math.max(maxOutputPinHeight, minDim.height);
        }

        //align pins
        Point pos = getPosition();
        minDim = body.getPreferredSize(g);

        // Body width is the widest of the body's preferred width and both pin rows, while the
        // height stays the body's preferred height.
        width = Math.max(minDim.width, Math.max(maxInputWidth, maxOutputWidth));
        height = minDim.height;
        
        // Centred on the current position, so a new layout keeps the node where it was.
        bodyBounds = new Rectangle(pos.x - width / 2, pos.y - height / 2,
                width, height);
        Rectangle nodeBounds = new Rectangle(bodyBounds);
        Rectangle pinBounds;
        //input pins first
        int x, y, w, h;
        for (x = 0, y = 0, w = 0, h = 0; y < inputPins.size(); y++)
        {
            pin = (RectangularPin) inputPins.get(y);
            // Spare width is split evenly and added to each pin's own minimum, and the last pin
            // takes whatever is left so the row ends flush with the body's right edge. With width
            // 100 and the 30 and 40 pins, the first pin gets (100-69)/2+30 = 45 and x moves to 44;
            // the last gets 100-44 = 56 and ends at 100.
            w = (nodeBounds.width - maxInputWidth) / inputPins.size() 
            		+ pin.getMinimumSize(g).width;
            if (y == inputPins.size() - 1)
            {
                w = nodeBounds.width - x;
            }
            // The row sits exactly maxInputPinHeight above the body's top edge.
            pinBounds = new Rectangle(bodyBounds.x + x, bodyBounds.y - maxInputPinHeight,
                    w, maxInputPinHeight);
            pin.setBounds(pinBounds);
            x += w - 1; //we want pins to melt together in one block
            nodeBounds.add(pinBounds);
        }
        //output pins next
        for (x = 0, y = 0, w = 0, h = 0; y < outputPins.size(); y++)
        {
            if (!(outputPins.get(y) instanceof RectangularPin)) continue;
            pin = (RectangularPin) outputPins.get(y);
            w = (nodeBounds.width - maxOutputWidth) / outputPins.size() 
            		+ pin.getMinimumSize(g).width;
            if (y == outputPins.size() - 1)
            {
                w = nodeBounds.width - x;
            }

            // The output row starts flush with the body's bottom edge.
            pinBounds = new Rectangle(bodyBounds.x + x, bodyBounds.y + 
            		bodyBounds.height, w, maxOutputPinHeight);
            pin.setBounds(pinBounds);
            x += w - 1; //we want pins to melt together in one block
            nodeBounds.add(pinBounds);
        }
        // The body gets exactly bodyBounds, while the node's own bounds enclose the body and both
        // rows.
        body.setBounds(bodyBounds);
        setBounds(nodeBounds);
    }

    /**
     * Mirrors layoutVertical with the axes swapped: inputs are stacked in a column left of the
     * body and outputs right of it, each column is as wide as its widest pin, and the body is made
     * as tall as the taller column.
     */
    private void layoutHorizontal(Graphics2D g)
    {
        int width, height;
        int maxInputWidth = 0;
        int maxOutputWidth = 0;
        int maxInputPinHeight = 0;
        int maxOutputPinHeight = 0;
        //congregate dimensions
        RectangularPin pin;
        Dimension minDim;
        // Heights are summed with one shared border pixel per extra pin, while widths take the
        // maximum.
        for (int i = 0; i < inputPins.size(); i++)
        {
            pin = (RectangularPin) inputPins.get(i);
            pin.layout(g);
            minDim = pin.getMinimumSize(g);
            if (i != 0)
            {
                minDim.height--; //cling'em together
            }
            maxInputPinHeight += minDim.height;
            maxInputWidth = Math.max(maxInputWidth, minDim.width);
        }
        for (int i = 0; i < outputPins.size(); i++)
        {
            pin = (RectangularPin) outputPins.get(i);
            pin.layout(g);
            minDim = pin.getMinimumSize(g);
            if (i != 0)
            {
                minDim.height--; //cling'em together
            }
            maxOutputPinHeight += minDim.height;
            maxOutputWidth = Math.max(maxOutputWidth, pin.getMinimumSize(g).width);
        }

        //align pins
        Point pos = getPosition();
        minDim = body.getPreferredSize(g);

        // Width stays the body's preferred width; only the height grows to fit the pins.
        width = minDim.width;
        height = Math.max(minDim.height, Math.max(maxInputPinHeight, maxOutputPinHeight));
        bodyBounds = new Rectangle(pos.x - width / 2, pos.y - height / 2,
                width, height);
        Rectangle nodeBounds = new Rectangle(bodyBounds);
        Rectangle pinBounds;
        //input pins first
        int x, y, w, h;
        for (x = 0, y = 0, w = 0, h = 0; y < inputPins.size(); y++)
        {
            pin = (RectangularPin) inputPins.get(y);
            // Here x carries the vertical offset down the column, and the last pin stretches to
            // end at the body's bottom edge.
            h = (nodeBounds.height - maxInputPinHeight) / inputPins.size()
                    + pin.getMinimumSize(g).height;
            if (y == inputPins.size() - 1)
            {
                h = nodeBounds.height - x;
            }
            // The input column sits maxInputWidth to the left of the body.
            pinBounds = new Rectangle(bodyBounds.x - maxInputWidth, bodyBounds.y + x,
                    maxInputWidth, h);
            pin.setBounds(pinBounds);
            x += h - 1; //we want pins to melt together in one block
            nodeBounds.add(pinBounds);
        }
        //output pins next
        for (x = 0, y = 0, w = 0, h = 0; y < outputPins.size(); y++)
        {
            pin = (RectangularPin) outputPins.get(y);
            h = (nodeBounds.height - maxOutputPinHeight) / outputPins.size()
                    + pin.getMinimumSize(g).height;
            if (y == outputPins.size() - 1)
            {
                h = nodeBounds.height - x;
            }

            // The output column starts at the body's right edge.
            pinBounds = new Rectangle(bodyBounds.x + bodyBounds.width, bodyBounds.y + x,
                    maxOutputWidth, h);
            pin.setBounds(pinBounds);
            x += h - 1; //we want pins to melt together in one block
            nodeBounds.add(pinBounds);
        }
        body.setBounds(bodyBounds);
        setBounds(nodeBounds);
    }

    public void paint(Graphics2D g)
    {
        // Fills and outlines the whole node bounds, pins included, then draws the body and finally
        // the sub-views, so the pins paint over the frame.
        Rectangle rect = getBoundsInternal();
        g.setColor(background);
        // Width and height minus one keep the outline's right and bottom lines inside the bounds.
        g.fillRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        g.setColor(foreground);
        g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        body.paint(g);
        paintSubViews(g);
    }
}
