/*
 * Relays events from a composite's child views to the composite's own listener. A change passes
 * the child through, an invalidation is re-reported as the composite with the same bounds, and a
 * disposed child is dropped from the composite's views.
 */
package lt.selmera.graph.view;

import java.awt.Rectangle;

class CompositeViewObjectListener extends ViewObjectListenerAdapter {

  private final CompositeViewObject composite;

  CompositeViewObjectListener(CompositeViewObject composite) {
    this.composite = composite;
  }

  public void viewChanged(ViewObject view) {
    if (composite.getViewListener() != null) composite.getViewListener().viewChanged(view);
  }

  public void viewDisposed(ViewObject view) {
    composite.views.remove(view);
  }

  public void viewInvalidated(ViewObject view, Rectangle bounds) {
    if (composite.getViewListener() != null)
      composite.getViewListener().viewInvalidated(composite, bounds);
  }
}
