/*
 * Multicasts view events to two listeners by nesting pairs into a binary tree. combine builds the
 * tree, and subtract rebuilds it without a given listener, compared by identity. A holder can
 * therefore keep a single listener field and add or remove listeners through these two static
 * methods. Each event is forwarded to the left subtree before the right.
 */
package lt.selmera.graph.view;

import java.awt.Rectangle;

class ChainedListener implements ViewObjectListener {

  private final ViewObjectListener first;
  private final ViewObjectListener second;

  /**
   * Instances come only from combine, which never passes null for either child.
   */
  private ChainedListener(ViewObjectListener first, ViewObjectListener second) {

    this.first = first;
    this.second = second;
  }

  public void viewInvalidated(ViewObject view, Rectangle bounds) {
    first.viewInvalidated(view, bounds);
    second.viewInvalidated(view, bounds);
  }

  public void viewLayoutInvalidated(ViewObject view) {
    first.viewLayoutInvalidated(view);
    second.viewLayoutInvalidated(view);
  }

  public void viewChanged(ViewObject view) {
    first.viewChanged(view);
    second.viewChanged(view);
  }

  public void viewDisposed(ViewObject view) {
    first.viewDisposed(view);
    second.viewDisposed(view);
  }

  /**
   * If either side is null the other is returned unchanged, so no wrapper is made; combining null
   * with null gives null.
   */
  public static ViewObjectListener combine(ViewObjectListener one, ViewObjectListener two) {
    if (one == null) return two;
    if (two == null) return one;
    return new ChainedListener(one, two);
  }

  public static ViewObjectListener subtract(ViewObjectListener one, ViewObjectListener two) {
    return minus(one, two);
  }

  /**
   * If a direct child matches, its sibling is returned. Otherwise both subtrees are pruned, and
   * the node is rebuilt only if one of them changed. For example, removing b from ((a,b),c)
   * reduces the inner pair to a and yields (a,c).
   */
  private ViewObjectListener without(ViewObjectListener toSubtract) {
    if (toSubtract == first) return second;
    if (toSubtract == second) return first;
    ViewObjectListener newFirst = minus(first, toSubtract);
    ViewObjectListener newSecond = minus(second, toSubtract);
    if (newFirst == first && newSecond == second) return this;
    return combine(newFirst, newSecond);
  }

  private static ViewObjectListener minus(ViewObjectListener old, ViewObjectListener toSubtract) {
    // A leaf equal to the target, or a null, becomes null, and combine then collapses it away.
    if (old == toSubtract || old == null) return null;
    return old instanceof ChainedListener ? ((ChainedListener) old)
      .without(toSubtract) : old;
  }
}
