package lt.selmera.graph.plugins;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Listens to selection events from a SpaceSelector.
 * @see SpaceSelector
 *
 */
public interface SpaceSelectorListener {
    public void pointSelected(Point position);
    public void rectangleSelected(Rectangle r);
}
