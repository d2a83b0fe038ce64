package lt.selmera.chooser;

import java.awt.Font;

import javax.swing.colorchooser.ColorSelectionModel;

/**
 * Adds a selected font to the color selection of a
 * <code>ColorSelectionModel</code>.
 */
public interface FontColorModel extends ColorSelectionModel
{
	/**
	 * Returns the selected font.
	 */
	public Font getFont();

	/**
	 * Sets the selected font to <var>f</var> and notifies all the selection change
	 * listeners that the font has changed.
	 */
	public void setFont(Font f);
}
