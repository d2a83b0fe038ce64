/*
 * Contract for a zoomable body part: it reports a preferred size, takes assigned bounds, paints
 * into them and can be disposed.
 */
package lt.selmera.graph.view.utils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import lt.selmera.graph.view.ViewObject;

public interface BodyBlock {
    void setParent(ViewObject parent);

    void setBounds(Rectangle bounds);

    Dimension getPreferredSize(Graphics2D g);

    void paint(Graphics2D g);

    void dispose();

    void zoom(int zoomFactor);
}
