/*
 * An invisible overlay on a graph panel whose paint draws nothing; setBlocked switches its hit
 * test off, so a blocked overlay never claims a point.
 */
package lt.selmera.graph.swing;

import java.awt.Graphics;

import javax.swing.JComponent;

class OverlayComponent extends JComponent
{
    OverlayComponent(final GraphPanel panel)
    {
        graphPanel = panel;
        setOpaque(false);
    }

    public void setBlocked(boolean value)
    {
        if (value != blocked)
        {
            blocked = value;
        }
    }

    public void paint(Graphics g)
    {
    }

    public boolean contains(int x, int y)
    {
        return super.contains(x, y) && !blocked;
    }

    private final GraphPanel graphPanel;
    private boolean blocked; // when set, the component reports no point as contained
}
