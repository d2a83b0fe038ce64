package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paint strategy of a ViewLayer.
 */
public interface ViewPainter
{
    public void paintView(Graphics2D g, ViewObject view);

    /**
     * Returns the area the view covers when painted by this painter.
     */
    public Rectangle updateInvalidRectangle(ViewObject view, Rectangle r);
}
