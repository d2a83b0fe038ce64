package lt.selmera.graph;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import lt.selmera.util.ObjectList;

/**
 * SwimLanes is a vector based collection of {@link Lane} objects.
 */
public class SwimLanes {
  /**
   * The fire methods cast the result of take() to SwimLanesListener[], so the list is created with
   * an empty array of that type.
   */
  private final ObjectList listeners = new ObjectList(new SwimLanesListener[0]);

  /**
   * A flag indicating that the lanes are horizontal. HORIZONTAL orientation
   * means that lanes are aligned horizontally one below another.
   * <pre>
   *            _________________
   *           |          ^        |
   *           |          |        |
   * ORIENTATION_HORIZONTAL sets this orientation of lanes.
   */
  public static final int ORIENTATION_HORIZONTAL = 1;

  /**
   * A flag indicating that the lanes are vertical. VERTICAL orientation
   * means that lanes are aligned vertically one beside another.
   * <pre>
   *            __________________
   *  ORIENTATION_VERTICAL -> |    |     |       |
   *                          |____|_____|_______|
   * ---sets this orientation of lanes.
   */
  public static final int ORIENTATION_VERTICAL = 2;

  private int orientation = ORIENTATION_HORIZONTAL;
  private Rectangle bounds = new Rectangle();

  private final ArrayList lanes = new ArrayList();

  /**
   * @param size of a Lane in points
   * @param orientation of the SwimLanes obtainable by setting one of
   * ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL;
   * @param anchor the position where the first lane should be located.
   */
  public SwimLanes(final int size, final int orientation, final Point anchor) {
    // Horizontal lanes stack top to bottom, so width is fixed to size and height starts at 0 and
    // grows; vertical is the reverse. Example: size 100 at (10,20), horizontal, gives
    // (10,20,100,0).
    this.orientation = orientation;
    if (this.orientation == ORIENTATION_HORIZONTAL) {
      this.bounds = new Rectangle(anchor.x, anchor.y, size, 0);
    }
    else {
      this.bounds = new Rectangle(anchor.x, anchor.y, 0, size);
    }
  }

  /**
   * @param size of a Lane in points
   * @param orientation of the SwimLanes obtainable by setting one of
   * ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL;
   */
  public SwimLanes(final int size, final int orientation) {
    this(size, orientation, new Point(0, 0));
  }

  /**
   * @param size of a Lane in points
   */
  public SwimLanes(final int size) {
    this(size, ORIENTATION_HORIZONTAL, new Point(0, 0));
  }

  /**
   * @return "ORIENTATION_HORIZONTAL" if the lanes are horizontal and
   * "ORIENTATION_VERTICAL" in the other case
   */
  public int getOrientation() {
    return orientation;
  }

  /**
   * Stored as given, not copied, so later addLane calls change this same rectangle. addLane needs
   * it non-null.
   */
  public void setBounds(Rectangle bounds) {
    this.bounds = bounds;
  }

  /**
   * @return the current swim lanes bounds
   */
  public Rectangle getBounds() {
    // Returns a copy so callers cannot change the internal bounds; null bounds read as an empty
    // rectangle.
    return bounds == null ? new Rectangle() : new Rectangle(bounds);
  }

  /**
   * This method adds a new lane to the SwimLanes object.
   * @param lane to add
   */
  public void addLane(final Lane lane) {
    // Each lane's size is added to the growing side. Example: lanes of 30 and 40 in horizontal
    // mode make the height 70. Nothing here ever shrinks the bounds.
    lanes.add(lane);
    if (orientation == ORIENTATION_HORIZONTAL) {
      bounds.height += lane.getSize();
    }
    else {
      bounds.width += lane.getSize();
    }
    fireLaneAdded(lane);
  }

  /**
   * The iterator is over the live list, so its remove() drops a lane without adjusting bounds or
   * notifying listeners.
   */
  public Iterator getLanes() {
    return lanes.iterator();
  }

  /**
   * This method checks every Lane in SwimLanes to see if the point is
   * inside of the lane bounds.
   * @param point - Point in the coordinates of SwimLanes
   * @return the lane to which the point belongs to or null if none
   */
  public Lane getLaneAt(Point point) {
    // Lanes are checked in the order they were added, so where lanes overlap the first one added
    // wins.
    for (Iterator i = lanes.iterator(); i.hasNext();) {
      Lane lane = (Lane)i.next();
      if(lane.contains(point)) return lane;
    }
    return null;
  }

  /**
   * Adds SwimLanes listener.
   * @param listener to add
   */
  public void addSwimLanesListener(SwimLanesListener listener) {
    listeners.put(listener);
  }

  /**
   * Removes SwimLanes listener.
   * @param listener to remove
   */
  public void removeSwimLanesListener(SwimLanesListener listener) {
    listeners.remove(listener);
  }

  protected void fireLaneAdded(Lane lane) {
    SwimLanesListener[] ll = (SwimLanesListener[]) listeners.take();
    for (int i = 0; i < ll.length; i++) { ll[i].laneAdded(lane); }
  }

  protected void fireLaneRemoved(Lane lane) {
    SwimLanesListener[] ll = (SwimLanesListener[]) listeners.take();
    for (int i = 0; i < ll.length; i++) { ll[i].laneRemoved(lane); }
  }

  protected void fireLaneChanged(Lane lane) {
    SwimLanesListener[] ll = (SwimLanesListener[]) listeners.take();
    for (int i = 0; i < ll.length; i++) { ll[i].laneChanged(lane); }
  }

  protected void fireSwimLanesChanged() {
    SwimLanesListener[] ll = (SwimLanesListener[]) listeners.take();
    for (int i = 0; i < ll.length; i++) { ll[i].swimLanesChanged(); }
  }

}
