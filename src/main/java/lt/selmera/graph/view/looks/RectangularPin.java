/*
 * Draws a pin as a filled, outlined rectangle whose contents and minimum size come from a
 * BodyBlock, normally a centred text label built by setLabel. setBounds passes the same rectangle
 * to the body. getConnectionAngle picks a link direction from the owning node's orientation and
 * from the side of the node the pin lies on.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.utils.BodyBlock;
import lt.selmera.graph.view.utils.TextBlock;

/**
 * Basic rectangular pin representation
 */
public class RectangularPin extends SimpleRectangularPin
{

	/**
	 * These are read when each pin's fields are initialised, so changing them affects only pins
	 * created afterwards.
	 */
	public static Color defaultBackground = new Color(247, 247, 157);
    public static Color defaultForeground = Color.black;
    
    protected BodyBlock body;
    private static Font labelFont = new Font(decodeString(""), Font.PLAIN, 10);
    private static Insets labelInsets = new Insets(2, 6, 0, 6);

    protected Color background = defaultBackground;
    protected Color foreground = defaultForeground;

    public RectangularPin(RectangularNode node, Object userObject)
    {
        super(node, userObject);
    }

    public void setLabel(String text)
    {
        TextBlock tb = new TextBlock(text);
        tb.setFont(labelFont);
        tb.setInsets(labelInsets);
        tb.setHorizontalAlignment(TextBlock.CENTER);
        tb.setVerticalAlignment(TextBlock.CENTER);
        tb.setMargin(10);
        this.setBody(tb);
    }

    public void setBody(BodyBlock body)
    {
        // The old body is disposed before it is replaced. Passing null, as dispose does, leaves
        // the pin without a body, but getMinimumSize, setBounds and paint all need one.
        if (this.body != null) this.body.dispose();
        this.body = body;
        if (this.body != null) this.body.setParent(this);
    }

    public void setBackground(Color background)
    {
        this.background = background;
    }

    public void setForeground(Color foreground)
    {
        this.foreground = foreground;
    }

    public Color getBackground()
    {
        return this.background;
    }

    public Color getForeground()
    {
        return this.foreground;
    }

    public void dispose()
    {
        setBody(null);
        super.dispose();
    }

    public void zoom(int zoom)
    {
        super.zoom(zoom);
        if (body != null) body.zoom(zoom);
    }

    public Dimension getMinimumSize(Graphics2D g)
    {
        return body.getPreferredSize(g);
    }

    public void setBounds(Rectangle bounds)
    {
        // The body gets the full pin rectangle, so the centred label is centred within the whole
        // pin.
        body.setBounds(bounds);
        super.setBounds(bounds);
    }

    public void paint(Graphics2D g)
    {
        Rectangle rect = getBoundsInternal();
        g.setColor(background);
        // Minus one keeps the outline inside the bounds, as in RectangularNode.paint.
        g.fillRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        g.setColor(foreground);
        g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        body.paint(g);
    }

    public int getConnectionAngle(Point targetPoint)
    {
        int angle = 0;
        // Horizontal nodes give 0 when the connection point is right of the node centre and 180
        // otherwise. Vertical nodes give -90 when it lies below the centre (larger y) and 90
        // otherwise, so an output pin under a vertical body gets -90. Any other orientation yields
        // 0.
        int orientation = ((RectangularNode)getNode()).getOrientation();
        switch (orientation)
        {
            case RectangularNode.ORIENTATION_HORIZONTAL:
                angle = (getConnectionPoint().x > getNode().getPosition().x) ? 0 : 180;
                break;
            case RectangularNode.ORIENTATION_VERTICAL:
                angle = (getConnectionPoint().y > getNode().getPosition().y) ? -90 : 90;
                break;
        }
        return angle;
    }
    
    public boolean isOnlyLinkingActionsAllowed()
    {
    	return true;
    }

    /**
     * XORs each character with a repeating five-value key.
     */
    private static String decodeString(String s)
    {
        // Character i is XORed with the key chosen by i mod 5, so index 7 uses the third key;
        // because of XOR, running the method twice returns its input.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 69;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
