/*
 * Declares one callback that receives a node object and a point.
 */
package lt.selmera.graph.plugins;

import java.awt.Point;

public interface NodePositionSavingStrategy {
	public void savePosition(Object node, Point position);
}
