/*
 * Relays events from the child views of a composite view to the composite's own listener, and
 * removes a child from the composite's views when that child is disposed. A change event keeps the
 * child as its source. Layout and repaint events are re-sent with the composite as their source,
 * so listeners higher up see the composite's area as affected.
 */
package lt.selmera.graph.view;

import java.awt.Rectangle;

class CompositeViewListener extends ViewObjectListenerAdapter
{

    private final CompositeViewObject owner;

    CompositeViewListener(CompositeViewObject compositeviewobject)
    {
        owner = compositeviewobject;
    }

    public void viewChanged(ViewObject viewobject)
    {
        // With controlFlag clear, the event is dropped when the composite has no listener
        // attached.
        if(!CompositeViewObject.controlFlag)
            if(owner.getViewListener() == null)
                return;
        owner.getViewListener().viewChanged(viewobject);
    }

    public void viewLayoutInvalidated(ViewObject viewobject)
    {
        if(!CompositeViewObject.controlFlag)
            if(owner.getViewListener() == null)
                return;
        owner.getViewListener().viewLayoutInvalidated(owner);
    }

    public void viewDisposed(ViewObject viewobject)
    {
        // Disposal is not forwarded upward; it only drops the child from the composite's
        // collection.
        owner.views.remove(viewobject);
    }

    public void viewInvalidated(ViewObject viewobject, Rectangle rectangle)
    {
        if(!CompositeViewObject.controlFlag)
            if(owner.getViewListener() == null)
                return;
        owner.getViewListener().viewInvalidated(owner, rectangle);
    }
}
