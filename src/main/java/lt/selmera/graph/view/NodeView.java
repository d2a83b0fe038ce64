package lt.selmera.graph.view;

import java.awt.Point;
import java.util.Iterator;

/**
 * The base class for view objects that represent a node.
 */
public abstract class NodeView extends CompositeViewObject
{
    /**
     * Constructs a NodeView object
     *
     * @param payload The model object for the view object
     */
    public NodeView(final Object payload)
    {
        super();
        this.modelNode = payload;
    }

    /**
     * Returns the model object associated with this view object
     */
    public Object getModelNode()
    {
        return modelNode;
    }

    /**
     * Returns this node's position.
     */
    public abstract Point getPosition();

    /**
     * Sets this node's position.
     */
    public abstract void setPosition(Point p);

    /**
     * Returns the pins drawn on this node's shape.
     */
    public abstract PinView[] getPins();

    /**
     * Returns all the links at all the pins in the node
     *
     * @return An Iterator instance. Changing the graph in the middle of an
     * iteration can result in undefined behavior or a ConcurrentModificationException
     */
    public Iterator getLinks()
    {
        return new LinkIterator(this, getPins());
    }

    /**
     * Returns the identifying information for this node
     */
    @Override
    public String toString()
    {
        return unmask("") + modelNode + "";
    }

    /**
     * Deobfuscates a string using a simple XOR cipher.
     */
    private static String unmask(final String s)
    {
        char[] c = s.toCharArray();
        int n = c.length;
        for (int i = 0; i < n; i++)
        {
            int keyByte;
            switch (i % 5)
            {
                case 0:
                    keyByte = '\017';
                    break;
                case 1:
                    keyByte = '\u0013';
                    break;
                case 2:
                    keyByte = 'G';
                    break;
                case 3:
                    keyByte = '\004';
                    break;
                default:
                    keyByte = 'a';
            }
            c[i] ^= keyByte;
        }
        return new String(c);
    }

    private final Object modelNode;
}
