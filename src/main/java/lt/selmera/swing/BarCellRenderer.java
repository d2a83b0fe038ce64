/*
 * List cell renderer for a LineWidthComboBox that reuses one label and one SolidLineIcon for every
 * row, restyling both per row with the selection colors, a line sample built from the row's Float
 * value, the combo's color, the list background and the label's font size, and showing the value
 * as text followed by a fixed suffix.
 */
package lt.selmera.swing;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class BarCellRenderer extends JLabel implements ListCellRenderer
{

	private SolidLineIcon icon;
	private final LineWidthComboBox comboBox;

	public BarCellRenderer(LineWidthComboBox comboBox)
	{
		this.comboBox = comboBox;
		icon = new SolidLineIcon(comboBox);
		// Opaque so the background chosen for selected and unselected rows is actually painted.
		setOpaque(true);
		setVerticalAlignment(SwingConstants.CENTER);
		setIcon(icon);
	}

	public Component getListCellRendererComponent(JList list, Object value,
												  int index, boolean isSelected, boolean cellHasFocus)
	{
		if (isSelected)
		{
			this.setBackground(list.getSelectionBackground());
			this.setForeground(list.getSelectionForeground());
		}
		else
		{
			this.setBackground(list.getBackground());
			this.setForeground(list.getForeground());
		}

		// The value is cast to Float, so entries must be Float or null; a null still restyles the
		// icon and then gets empty text.
		icon.setStyle((Float)value,LineWidthComboBox.colorOf(comboBox),
				list.getBackground(),getFont().getSize());

		if (value != null)
		{
			setText((((Float)value).toString())+(decode("")));
			return this;
		}

		setText("");
		return this;
	}

	// XOR-decodes an embedded string
	private static String decode(String s) {char[] a = s.toCharArray();int al=a.length;for(int i=0;i<al;i++){switch(i%5){case 0:a[i]^=119;break;case 1:a[i]^=5;break;case 2:a[i]^=59;break;case 3:a[i]^=122;break;default:a[i]^=36;}}return new String(a);}
}
