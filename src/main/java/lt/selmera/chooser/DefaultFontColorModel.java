package lt.selmera.chooser;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

import javax.swing.colorchooser.DefaultColorSelectionModel;

public class DefaultFontColorModel extends DefaultColorSelectionModel 
	implements FontColorModel, Serializable
{
	private Font font;

	/**
	 * Creates a default <code>FontColorModel</code> with
	 * the default font and the default color.
	 */
	public DefaultFontColorModel()
	{
		font = new Font(DefaultFontColorModel.decode("")
			, Font.PLAIN, 10);
	}

	/**
	 * Creates a default <code>FontColorModel</code> with the specified
	 * font and color.
	 */
	public DefaultFontColorModel(Font f,Color c)
	{
		super(c);
		font = f;
	}

	/**
	 * Sets the selected font to <var>f</var> and notifies all the selection change
	 * listeners if the font has changed. A <code>null</code> font is ignored.
	 */
	public void setFont(Font f)
	{
		if (	f == null)
		{
			return;
		}

		if (font.equals(f))
		{
			return;
		}

		font = f;
		fireStateChanged();
	}

	/**
	 * Returns the selected font.
	 */
	public Font getFont()
	{
		return font;
	}

	// XOR-decodes an embedded string
	private static String decode(String s) {char[] a = s.toCharArray();int al=a.length;for(int i=0;i<al;i++){switch(i%5){case 0:a[i]^=116;break;case 1:a[i]^=85;break;case 2:a[i]^=115;break;case 3:a[i]^=15;break;default:a[i]^=83;}}return new String(a);}
}
