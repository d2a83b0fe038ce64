/*
 * An icon that paints a color swatch with a black outline. Its width is derived from the height
 * set through setSwatch, which must be called before painting.
 */
package lt.selmera.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;

class ColorSwatchIcon implements Icon, Serializable {

    private Color color;

    private int height;
    private final ColorComboBox owner;

    ColorSwatchIcon(ColorComboBox owner) {
        this.owner = owner;
    }

    public void setSwatch(Color color , int height) {
        this.color = color;
        this.height = height;
    }

    public int getIconWidth() {
        // For example, height 10 gives a width of 17.
        return (int)(height * 1.7);
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component component, Graphics g , int x , int y) {
        Color saved = g.getColor();
        g.setColor(color);
        // With width 17, the swatch starts 17 / 6 = 2 pixels in and is 2 * 5 = 10 wide, so integer
        // division leaves some empty space on the right.
        g.fillRect(x + getIconWidth() / 6 , y , getIconWidth() / 6 * 5 , getIconHeight());
        g.setColor(Color.black);
        g.drawRect(x + getIconWidth() / 6 , y , getIconWidth() / 6 * 5 , getIconHeight());
        g.setColor(saved);
    }

}
