package lt.selmera.graph.zoom;

/**
 * Interface for all scaling incrementing strategies.
 */
public interface ZoomFactorChangingStrategy {
    /**
     * Must return minimum zoomLevels value.
     *
     * @return minimum zoom level
     */
    int getMinimum();

    /**
     * Must return maximum zoomLevels value.
     *
     * @return maximum zoom level
     */
    int getMaximum();

    /**
     * Gets increased scaleFactor percent.
     *
     * @param percent current percent
     *
     * @return increased percent
     */
    int increase(int percent);

    /**
     * Gets decreased scaleFactor percent.
     *
     * @param percent current percent
     *
     * @return decreased percent
     */
    int decrease(int percent);
}


					 //~ End of file --------------------------------------------------------------------------------------
