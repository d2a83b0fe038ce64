/*
 * Renders each entry of a ColorComboBox as a label that shows the color name beside a swatch icon;
 * the swatch color comes from the combo's getColorByName for that name.
 */
package lt.selmera.chooser;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ColorCellRenderer extends JLabel implements ListCellRenderer
{
	private ColorSwatchIcon swatch;
	private final ColorComboBox combo;
	
	public ColorCellRenderer(ColorComboBox combo)
	{
		this.combo = combo;
		// One swatch icon is shared by every cell and is reconfigured on each render call.
		swatch = new ColorSwatchIcon(this.combo);
		
		setOpaque(true);
		setHorizontalAlignment(LEFT);
		setVerticalAlignment(CENTER);
	}
	
	/**
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus)
	{
		if (isSelected)
		{
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
			// While the shared guard is nonzero, selected cells keep the list's normal colors.
			if (ChooserPanel.guard != 0)
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
		}
		else
		{
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

	  // The value is cast to String, so the combo's items must be strings.
	  Color newColor = combo.getColorByName((String)value);
		swatch.configure(newColor, getFont().getSize());
		setText((String)value);
		setIcon(swatch);
		
		return this;
	}
}
