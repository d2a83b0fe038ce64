/*
 * Keeps a two-way mapping between model objects and their views. Every registered view gets the
 * registry's single listener, which is built with the registry and reads the reverse map through
 * objectsByView. Removing a view detaches that listener before both entries are dropped.
 */
package lt.selmera.graph.view;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Simple view registry.
 */
public final class ViewRegistry {

  private final HashMap viewByObject;
  private final HashMap objectByView = new HashMap();
  private ViewObjectListener listener;

  public ViewRegistry() {
    viewByObject = new HashMap();
    listener = new ViewRegistryListener(this);
  }

  public ViewObject getViewFor(Object object) {
    return (ViewObject) viewByObject.get(object);
  }

  public void setViewFor(Object object, ViewObject view) {
    viewByObject.put(object, view);
    objectByView.put(view, object);
    view.addViewListener(listener);
  }

  public void removeViewFor(Object object) {
    ViewObject view = (ViewObject) viewByObject.get(object);
    // An object with no view skips detaching the listener.
    if (view != null) view.removeViewListener(listener);
    viewByObject.remove(object);
    objectByView.remove(view);
  }

  public void removeAll() {
    // Walks the reverse map's keys so each registered view loses the listener before both maps are
    // cleared.
    for (Iterator it = objectByView.keySet().iterator(); it.hasNext();) {
      ViewObject v = (ViewObject) it.next();
      v.removeViewListener(listener);
    }
    viewByObject.clear();
    objectByView.clear();
  }

  // Gives the registry's listener access to the view-to-object map.
  static HashMap objectsByView(ViewRegistry registry) {
    return registry.objectByView;
  }
}
