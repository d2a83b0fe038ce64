package lt.selmera.graph.view;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * View objects that represent a link between two {@link PinView}
 * implementations must extend this class.
 */
public abstract class LinkView extends ViewObject
{
    public abstract Point getCenterPoint();

    /**
     * Constructs a LinkView object. The subclasses are
     * required to invoke this constructor.
     *
     * @param originPin The origin pin for the connection
     * @param targetPin The target pin for the connection
     */
    public LinkView(final PinView originPin,
                    final PinView targetPin)
    {
        super();
        this.originPin = originPin;
        this.targetPin = targetPin;
    }

    /**
     * <em>Template method</em>. Override this method to provide a ViewObjectListener implementation.
     *
     */
    protected ViewObjectListener createPinViewListener()
    {
        return new LinkViewListener(this);
    }

    public void dispose()
    {
        originPin.removeViewListener(pinListener);
        targetPin.removeViewListener(pinListener);
        originPin.removeLink(this);
        targetPin.removeLink(this);
        super.dispose();
    }

    public void addViewListener(final ViewObjectListener listener)
    {
        if (pinListener == null)
        {
            pinListener = createPinViewListener();
        }
        if (getViewListener() == null)
        {
            originPin.addLink(this);
            targetPin.addLink(this);
            originPin.addViewListener(pinListener);
            targetPin.addViewListener(pinListener);
        }
        super.addViewListener(listener);
    }

    public void removeViewListener(final ViewObjectListener listener)
    {
        super.removeViewListener(listener);
        if (getViewListener() == null)
        {
            originPin.removeViewListener(pinListener);
            targetPin.removeViewListener(pinListener);
            originPin.removeLink(this);
            targetPin.removeLink(this);
        }
    }

    /**
     * <em>Template method</em>. Called when one of the pins is invalidated.
     * The default implementation does nothing.
     */
    protected void invalidateLinkLayout()
    {
    }

    /**
     * Returns the origin pin of this LinkView
     */
    public PinView getOriginPin()
    {
        return originPin;
    }

    /**
     * Returns the target pin of this LinkView
     */
    public PinView getTargetPin()
    {
        return targetPin;
    }

    /**
     * Returns the pin view that corresponds to the coordinates
     * passed in. <p>
     *
     * The default implementation of this method always returns null
     */
    public PinView getNearestPinAt(final Point p)
    {
        return null;
    }

    private final PinView originPin;
    private final PinView targetPin;
    private ViewObjectListener pinListener;
}
