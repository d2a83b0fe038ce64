package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints each view as it is, on its own copy of the graphics.
 */
public class SimpleViewPainter implements ViewPainter
{
    public void paintView(Graphics2D g, ViewObject view)
    {
        Graphics2D copy = (Graphics2D) g.create();
        view.paint(copy);
        copy.dispose();
    }

    public Rectangle updateInvalidRectangle(ViewObject view, Rectangle r)
    {
        return r;
    }
}
