/*
 * Callback interface through which a graph panel reports repaint requests and zoom changes.
 */
package lt.selmera.graph.swing;

import java.awt.Rectangle;

public interface GraphPanelListener  {
    void repaintRequested(Rectangle rect);
    void zoomPerformed(int oldScale, int newScale);
}
