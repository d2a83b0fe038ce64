package lt.selmera.graph.view;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * View objects that represent a pin drawn at the point
 * where a connection to a {@link NodeView} is present must extend this
 * class.
 */
public abstract class PinView extends ViewObject
{
    /**
     * Constructs a PinView object. The subclasses are
     * required to invoke this constructor.
     *
     * @param modelPin The pin object associated with this
     * view object
     */
    public PinView(final NodeView node,
                   final Object modelPin)
    {
        super();
        this.modelPin = modelPin;
        this.node = node;
        links = new ArrayList();
    }

    /**
     * Returns the node this pin is attached to
     */
    public NodeView getNode()
    {
        return node;
    }

    /**
     * Returns the model object associated with this pin
     */
    public Object getModelPin()
    {
        return modelPin;
    }

    /**
     * Returns the hot area for this pin. The hot area is the zone
     * where the mouse can initiate connection creation/manipulation
     * operations.
     *
     * @return The hot area for this pin. By default, this method
     * returns the view object's bounds.
     */
    public Rectangle getHotBounds()
    {
        return getBounds();
    }

    /**
     * Adds a link to this pin's list of links
     */
    void addLink(final LinkView link)
    {
        links.add(link);
    }

    /**
     * Removes a link from this pin's list of links
     */
    void removeLink(final LinkView link)
    {
        links.remove(link);
    }

    /**
     * Returns an iterator over a copy of the links at this pin.
     */
    public Iterator getLinks()
    {
        final List copy = new ArrayList(links);
        return (Collections.unmodifiableCollection(copy)).iterator();
    }

    /**
     * Computes the route direction clients of this object have
     * to follow to reach the coordinates passed in
     *
     * @param p The point to which an external connection has to
     * be drawn
     */
    public int getConnectionAngle(final Point p)
    {
        final Point connectionPoint = getConnectionPoint();
        int dx = connectionPoint.x - p.x;
        int dy = connectionPoint.y - p.y;

        if (Math.abs(dy) < Math.abs(dx))
        {
            return dx > 0 ? 180 : 0;
        }
        else
        {
            return dy > 0 ? 90 : 270;
        }
    }

    /**
     * Returns the point where the connection is to be progressively
     * traced from, given the coordinates passed in
     *
     * @param p The point to which an external connection has to
     * be drawn
     */
    public Point getConnectionPoint(final Point p)
    {
        return getConnectionPoint();
    }

    /**
     * Returns the point where the connection has to draw to or
     * from the connector
     */
    public abstract Point getConnectionPoint();

    /**
     * Returns the identifying information for this pin
     */
    public String toString()
    {
        return unmask("") + modelPin + "";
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
                    keyByte = '\006';
                    break;
                case 1:
                    keyByte = '\033';
                    break;
                case 2:
                    keyByte = '\024';
                    break;
                case 3:
                    keyByte = '\033';
                    break;
                default:
                    keyByte = '5';
            }
            c[i] ^= keyByte;
        }
        return new String(c);
    }

    private final Object modelPin;
    private final NodeView node;
    private final ArrayList links;
}
