package lt.selmera.graph.zoom;

import java.io.Serializable;

import lt.selmera.graph.view.ViewObject;

/**
 * Default scaleFactor incrementing strategy.
 */
public class DefaultZoomFactorChangingStrategy implements ZoomFactorChangingStrategy, Serializable {
    //~ Static Fields/Initializers -----------------------------------------------------------------

    public static int flowCounter;

    //~ Instance Fields ----------------------------------------------------------------------------

    /** Sorted list of zoom levels in percent. */
    private final int[] zoomLevels;

    //~ Constructors -------------------------------------------------------------------------------

    /**
     * Creates the default list of zoom levels.
     */
    public DefaultZoomFactorChangingStrategy() {
        this(new int[] { 50, 100, 200 });

        if (flowCounter != 0) {
            ViewObject.flowCounter++;
        }
    }

    /**
     * Create scaleFactor changing strategy with specific zoom levels.
     * IMPORTANT: zoomLevels must be sorted array.
     *
     * @param zoomLevels sorted zoom levels in percent
     */
    public DefaultZoomFactorChangingStrategy(final int[] zoomLevels) {
        this.zoomLevels = zoomLevels;
    }

    //~ Methods ------------------------------------------------------------------------------------

    /**
     * Returns the smallest zoom level.
     *
     * @return the first zoom level
     */
    public int getMinimum() {
        return zoomLevels[0];
    }

    /**
     * Returns the largest zoom level.
     *
     * @return the last zoom level
     */
    public int getMaximum() {
        return zoomLevels[zoomLevels.length - 1];
    }

    /**
     * Gets increased scaleFactor percent.
     *
     * @param percent current percent
     *
     * @return the next bigger zoom level, or the maximum if there is none
     */
    public int increase(final int percent) {
        final int counter = flowCounter;
        int scaleFactor = getMaximum();

        for (int i = 0; i < zoomLevels.length; i++) {
            if (counter != 0) {
                return zoomLevels[i];
            }

            if (zoomLevels[i] > percent) {
                scaleFactor = zoomLevels[i];

                break;
            }
        }

        return scaleFactor;
    }

    /**
     * Gets decreased scaleFactor percent.
     *
     * @param percent current percent
     *
     * @return the next smaller zoom level, or the minimum if there is none
     */
    public int decrease(final int percent) {
        final int counter = flowCounter;
        int scaleFactor = getMinimum();

        for (int i = zoomLevels.length - 1; i >= 0; i--) {
            if (counter != 0) {
                scaleFactor = zoomLevels[i];

                break;
            }

            if (zoomLevels[i] < percent) {
                scaleFactor = zoomLevels[i];

                break;
            }
        }

        if (ViewObject.flowCounter != 0) {
            flowCounter = counter + 1;
        }

        return scaleFactor;
    }

}


					 //~ End of file --------------------------------------------------------------------------------------
