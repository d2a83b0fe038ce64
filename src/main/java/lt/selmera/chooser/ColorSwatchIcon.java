/*
 * Icon that paints a filled, black-outlined color bar sized from the height given to configure,
 * which must be called before painting.
 */
package lt.selmera.chooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;

class ColorSwatchIcon implements Icon, Serializable
{
	private Color color;
	private int barHeight;
	private final ColorComboBox owner;

	ColorSwatchIcon(ColorComboBox owner)
	{
		this.owner = owner;
	}

	/**
	 * Sets the fill color and the height of the swatch.
	 */
	public void configure(Color color, int barHeight)
	{
		this.color = color;
		this.barHeight = barHeight;
	}

	/**
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth()
	{
		// Width is 1.7 times the height, truncated; e.g. height 12 gives 20.
		return (int)(barHeight*1.7);
	}

	/**
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight()
	{
		return barHeight;
	}

	/**
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component component, Graphics g, int iconX, int iconY)
	{
		Color oldColor = g.getColor();

		g.setColor(color);
		// The bar starts one sixth in and, since width/6 is truncated before multiplying, spans
		// five times that; for width 20 that is x+3 and 15 wide.
		g.fillRect(iconX+getIconWidth()/6, iconY, getIconWidth()/6*5, getIconHeight());

		g.setColor(Color.black);
		g.drawRect(iconX+getIconWidth()/6, iconY, getIconWidth()/6*5, getIconHeight());
		// Restoring the color leaves the Graphics as the caller passed it.
		g.setColor(oldColor);
	}
}
