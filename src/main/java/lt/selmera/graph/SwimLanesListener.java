package lt.selmera.graph;

/**
 * Interface for listeners interested in SwimLanes changes.
 */
public interface SwimLanesListener {
  /**
   * Will be called when new Lane will be added
   * to the SwimLanes object
   * @param newLane new Lane
   */
  void laneAdded(Lane newLane);

  /**
   * Will be called when some Lane will be removed
   * @param removedLane
   */
  void laneRemoved(Lane removedLane);

  /**
   * Will be called when something happens with once of the lanes.
   * @param changedLane
   */
  void laneChanged(Lane changedLane);

  /**
   * Will be called when some method of the SwimLanes, not corresponding to other
   * callbacks, will be called.
   */
  void swimLanesChanged();
}
