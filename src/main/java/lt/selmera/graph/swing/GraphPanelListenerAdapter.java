/*
 * Implements both listener callbacks as empty methods, so subclasses override only what they need.
 */
package lt.selmera.graph.swing;

import java.awt.Rectangle;

public class GraphPanelListenerAdapter implements GraphPanelListener {
    public void repaintRequested(Rectangle rect) {}
    public void zoomPerformed(int oldScale, int newScale) {}
}
