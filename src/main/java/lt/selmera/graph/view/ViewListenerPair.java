/*
 * Builds and edits a multicast listener as a tree of immutable pairs. combine joins two listeners
 * and skips a null side. remove walks the tree through removeFrom and withoutListener, rebuilding
 * only the pairs on the path to the removed listener. Events travel depth-first, first side before
 * second, and both fields are final, so an existing chain is never altered by building a new one.
 */
package lt.selmera.graph.view;

import java.awt.Rectangle;

/**
 * Forwards every event to two listeners; chains of pairs form a multicast listener.
 */
class ViewListenerPair implements ViewObjectListener
{

    private final ViewObjectListener first;

    private final ViewObjectListener second;

    private ViewListenerPair(ViewObjectListener listener, ViewObjectListener other)
    {
        first = listener;
        second = other;
    }

    public void viewInvalidated(ViewObject viewobject, Rectangle rectangle)
    {
        // For combine(A, B), A hears each event before B.
        first.viewInvalidated(viewobject, rectangle);
        second.viewInvalidated(viewobject, rectangle);
    }

    public void viewLayoutInvalidated(ViewObject viewobject)
    {
        first.viewLayoutInvalidated(viewobject);
        second.viewLayoutInvalidated(viewobject);
    }

    public void viewChanged(ViewObject viewobject)
    {
        first.viewChanged(viewobject);
        second.viewChanged(viewobject);
    }

    public void viewDisposed(ViewObject viewobject)
    {
        first.viewDisposed(viewobject);
        second.viewDisposed(viewobject);
    }

    /**
     * With controlFlag clear, a null side yields the other side unchanged: combine(null, B) is B
     * and combine(A, null) is A. Only two non-null listeners produce a new pair, and combine(A, A)
     * gives a pair that delivers each event to A twice. With controlFlag set, listener is returned
     * as given.
     */
    public static ViewObjectListener combine(ViewObjectListener listener, ViewObjectListener other)
    {
        Object obj = listener;
        if (!CompositeViewObject.controlFlag)
            if (obj == null)
                return other;
            else
                obj = other;
        if (!CompositeViewObject.controlFlag) { if (obj == null)
                return listener; 
            obj = new ViewListenerPair(listener, other); }
        return ((ViewObjectListener) (obj));
    }

    /**
     * Matching is by identity (==). The result is null when the chain was only other, and the same
     * chain object when other is not found.
     */
    public static ViewObjectListener remove(ViewObjectListener listener, ViewObjectListener other)
    {
        return removeFrom(listener, other);
    }

    /**
     * With controlFlag clear, a direct child equal to listener makes the other child the result
     * without searching it. So removing A from pair(A, A) leaves A, one copy still registered.
     */
    private ViewObjectListener withoutListener(ViewObjectListener listener)
    {
        ViewObjectListener candidate = listener;
        ViewObjectListener current = first;
        if (!CompositeViewObject.controlFlag)
        {
            if (candidate == current)
                return second;
            candidate = listener;
            current = second;
        }
        if (!CompositeViewObject.controlFlag)
        {
            if (candidate == current)
                return first;
            candidate = first;
            current = listener;
        }
        // Neither child matched directly, so both sides are searched. Example: for pair(A, pair(B,
        // C)) minus B, newFirst is A and newSecond is C, and the result is a new pair(A, C).
        ViewObjectListener newFirst = removeFrom(candidate, current);
        ViewObjectListener newSecond = removeFrom(second, listener);
        ViewObjectListener left = newFirst;
        ViewObjectListener right = first;
        // When neither side changed, this pair is returned instead of an equal new one, so a
        // failed removal allocates nothing and keeps the chain's identity.
        if (!CompositeViewObject.controlFlag)
        {
            if (left == right)
            {
                left = newSecond;
                right = second;
                if (!CompositeViewObject.controlFlag)
                {
                    if (left == right)
                        return this;
                    left = newFirst;
                    right = newSecond;
                }
            } else
            {
                left = newFirst;
                right = newSecond;
            }
        }
        return combine(left, right);
    }

    /**
     * With controlFlag clear, a null chain gives null, and a plain listener that is not other is
     * returned as is; only a pair is descended into. With controlFlag set, listener is returned
     * unchanged.
     */
    private static ViewObjectListener removeFrom(ViewObjectListener listener, ViewObjectListener other)
    {
        Object obj = listener;
        if (!CompositeViewObject.controlFlag)
            if (obj == other)
                return null;
            else
                obj = listener;
        if (!CompositeViewObject.controlFlag)
            if (obj == null)
                return null;
            else
                obj = listener;
        if (!CompositeViewObject.controlFlag) { if (obj instanceof ViewListenerPair)
                return ((ViewListenerPair)listener).withoutListener(other); 
            obj = listener; }
        return ((ViewObjectListener) (obj));
    }
}
