/*
 * Listens to the views held in a layer, updating the layer's own state before passing each event
 * up to the layer's listener. Layout events mark the view dirty and invalidate the layer bounds.
 * Changes only invalidate the bounds, and disposal removes the view from the layer. Repaint areas
 * are run through the layer's painter and re-sent with the layer as their source.
 */
package lt.selmera.graph.view;

import java.awt.Rectangle;

class ViewLayerListener extends ViewObjectListenerAdapter
{

    private final ViewLayer layer;

    ViewLayerListener(ViewLayer viewlayer)
    {
        layer = viewlayer;
    }

    public void viewLayoutInvalidated(ViewObject viewobject)
    {
        // The layer's state is updated before the listener check, so it happens even when nobody
        // listens to the layer.
        ViewLayer.markViewDirty(layer, viewobject);
        layer.invalidateBounds();
        ViewObjectListener viewListener = layer.getViewListener();
        // With controlFlag clear and no layer listener, forwarding stops here. The second
        // getViewListener() call returns the same listener already read.
        if (!CompositeViewObject.controlFlag)
        {
            if (viewListener == null)
                return;
            viewListener = layer.getViewListener();
        }
        viewListener.viewLayoutInvalidated(viewobject);
    }

    public void viewChanged(ViewObject viewobject)
    {
        layer.invalidateBounds();
        ViewObjectListener viewListener = layer.getViewListener();
        if (!CompositeViewObject.controlFlag)
        {
            if (viewListener == null)
                return;
            viewListener = layer.getViewListener();
        }
        viewListener.viewChanged(viewobject);
    }

    public void viewDisposed(ViewObject viewobject)
    {
        // The view leaves the layer before the disposal is forwarded, whether or not a listener
        // exists.
        layer.removeView(viewobject);
        ViewObjectListener viewListener = layer.getViewListener();
        if (!CompositeViewObject.controlFlag)
        {
            if (viewListener == null)
                return;
            viewListener = layer.getViewListener();
        }
        viewListener.viewDisposed(viewobject);
    }

    public void viewInvalidated(ViewObject viewobject, Rectangle rectangle)
    {
        // This event has no controlFlag branch: with no layer listener, the painter is not
        // consulted at all.
        if (layer.getViewListener() != null)
        {
            // The painter gets its own copy, never the caller's rectangle object. Its result is
            // reported with the layer as the source.
            Rectangle copy = new Rectangle(rectangle);
            Rectangle invalid = ViewLayer.painterOf(layer).updateInvalidRectangle(viewobject, copy);
            layer.getViewListener().viewInvalidated(layer, invalid);
        }
    }
}
