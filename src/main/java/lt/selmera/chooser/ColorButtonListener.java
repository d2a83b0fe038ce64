/*
 * Responds to a choice in a ColorComboBox: when one fixed entry is picked it opens a JColorChooser
 * seeded with the combo's stored custom color and keeps the new color unless the dialog is
 * cancelled. It then writes the combo's current color into the model of the chooser returned by
 * ColorComboBox.getChooser.
 */
package lt.selmera.chooser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;

class ColorButtonListener implements ActionListener
{
	private final FontChooserPanel owner;
	private final ColorComboBox combo;

	ColorButtonListener(ColorComboBox combo, FontChooserPanel owner)
	{
		this.combo = combo;
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Events fired while the combo is not on screen are ignored.
		if (!combo.isShowing()) return;
		JComboBox box = (JComboBox)event.getSource();
		box.hidePopup();
		
		// Assumes every combo entry is a String.
		if (	((String)combo.getSelectedItem()).equals(decode("")))
		{
			Color c = JColorChooser.showDialog(combo.getParent(), decode(""), combo.customColor);
			// showDialog returns null on cancel, so the previous custom color is kept.
			if (c != null)
			{
				combo.customColor = c;
			}
		}

		ColorComboBox.getChooser(combo).getModel().setSelectedColor(combo.getColor());
	}

	// XOR-decodes an embedded string
	private static String decode(String s) {char[] a = s.toCharArray();int al=a.length;for(int i=0;i<al;i++){switch(i%5){case 0:a[i]^=30;break;case 1:a[i]^=97;break;case 2:a[i]^=31;break;case 3:a[i]^=28;break;default:a[i]^=69;}}return new String(a);}
}
