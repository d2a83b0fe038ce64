/*
 * A transparent, double-buffered panel for a block that accepts a point only where the graph view
 * reports the block's owner, and that paints only while the block is painting.
 */
package lt.selmera.graph.swing;

import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

class BlockPanel extends JPanel
{
    BlockPanel(final JComponentBlock block)
    {
        super();
        this.block = block;
        point = new Point();
        setOpaque(false);
        setDoubleBuffered(true);
    }

    public boolean isFocusCycleRoot()
    {
        return true;
    }

    public boolean isValidateRoot()
    {
        return true;
    }

    public boolean contains(int x, int y)
    {
        if (!super.contains(x, y))
        {
            return false;
        }
        else
        {
            // The point is shifted by this panel's location before the view lookup; one Point
            // object is reused on every call.
            point.x = x + getX();
            point.y = y + getY();
            return JComponentBlock.getPanel(block).getView().getViewAt(point) == JComponentBlock.getOwner(block);
        }
    }

    public void paint(Graphics g)
    {
        if (JComponentBlock.isPainting(block))
        {
            super.paint(g);
        }
    }

    private final JComponentBlock block;
    private Point point;
}
