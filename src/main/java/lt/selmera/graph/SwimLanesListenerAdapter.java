package lt.selmera.graph;

/**
 * Empty adapter for listeners interested in Lanes changes.
 */
public abstract class SwimLanesListenerAdapter implements SwimLanesListener {
  /**
   * Will be called when new Lane will be added
   * to the SwimLanes object
   * @param newLane new Lane
   */
  public void laneAdded(Lane newLane) {
  }

  /**
   * Will be called when some Lane will be removed
   * @param removedLane
   */
  public void laneRemoved(Lane removedLane) {
  }

  /**
   * Will be called when something happens with once of the lanes.
   * @param changedLane
   */
  public void laneChanged(Lane changedLane) {
  }

  /**
   * Will be called when some method of the SwimLanes, not corresponding to other
   * callbacks, will be called.
   */
  public void swimLanesChanged() {
  }
}
