/*
 * Passes view-object events on to the owning GraphView: invalidated areas are repainted, and
 * layout changes, changes and disposals mark auto-arrangement invalid.
 */
package lt.selmera.graph;

import java.awt.Rectangle;

import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.ViewObjectListenerAdapter;

class GraphViewObjectListener extends ViewObjectListenerAdapter {
  private final GraphView view;

  GraphViewObjectListener(GraphView view) {
    this.view = view;
  }

  public void viewInvalidated(ViewObject view, Rectangle area) {
    // The parameter named view shadows the field, so this.view is the GraphView.
    this.view.repaint(area);
  }

  public void viewLayoutInvalidated(ViewObject view) {
    this.view.autoArrangeInvalidated = true;
  }

  public void viewChanged(ViewObject view) {
    this.view.autoArrangeInvalidated = true;
  }

  public void viewDisposed(ViewObject view) {
    this.view.autoArrangeInvalidated = true;
  }
}
