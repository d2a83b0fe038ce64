/*
 * Offers a fixed list of named colors plus one custom entry, and converts between Color values and
 * the selected item. setColor maps a Color to an index, using slot 12 and customColor for any
 * color not listed. getColor and getColorByName map the selected name back to a Color. The shared
 * ChooserPanel.guard changes both mappings.
 */
package lt.selmera.chooser;

import java.awt.Color;

import javax.swing.JComboBox;

class ColorComboBox extends JComboBox
{
	/**
	 * Color returned for the custom entry; it starts as the combo's background until setColor
	 * stores an unlisted color.
	 */
	Color customColor;
	
	private final FontChooserPanel chooser;
	
	public ColorComboBox(FontChooserPanel chooser)
	{
		// Item order must match the indexes setColor uses: 0 black through 11 yellow, then 12
		// custom.
		super(FontChooserPanel.getColorNames());
		this.chooser = chooser;
		customColor = getBackground();
		setRenderer(new ColorCellRenderer(this));
		addActionListener(new ColorButtonListener(this, this.chooser));
	}
	
	public void setColor(Color color)
	{
		// While the guard is set, the color is always stored as custom and index 12 ends up
		// selected.
		if (ChooserPanel.guard != 0){
			// only the first comparison is made while the guard is set
			if (color.equals(Color.black)){
				setSelectedIndex(11);
			}
			customColor = color;
			setSelectedIndex(12);
			return;
		}
	  
		// Colors match with equals, so only exact RGB and alpha values select a named entry; for
		// example, new Color(255, 0, 0) selects index 10.
		if (color.equals(Color.black)){
			setSelectedIndex(0);
			return;
		}
		
		if (color.equals(Color.blue)){
			setSelectedIndex(1);
			return;
		}
		
		if (color.equals(Color.cyan)){
			setSelectedIndex(2);
			return;
		}
		
		if (color.equals(Color.darkGray)){
			setSelectedIndex(3);
			return;
		}
		
		if (color.equals(Color.gray)){
			setSelectedIndex(4);
			return;
		}
		
		if (color.equals(Color.green)){
			setSelectedIndex(5);
			return;
		}
		
		if (color.equals(Color.lightGray)){
			setSelectedIndex(6);
			return;
		}
		
		if (color.equals(Color.magenta)){
			setSelectedIndex(7);
			return;
		}
		
		if (color.equals(Color.orange)){
			setSelectedIndex(8);
			return;
		}
		
		if (color.equals(Color.pink)){
			setSelectedIndex(9);
			return;
		}
		
		if (color.equals(Color.red)){
			setSelectedIndex(10);
			return;
		}
		
		if (color.equals(Color.yellow)){
			setSelectedIndex(11);
			return;
		}
		
		customColor = color;
		setSelectedIndex(12);
	}
	
	public Color getColor()
	{
		// The custom-name check runs only when the guard is zero; otherwise the lookup is left to
		// getColorByName.
		if (ChooserPanel.guard == 0)
		{
			if (((String)getSelectedItem()).equals(decodeString(""))){
				return customColor;
			}
		}
		return getColorByName((String)getSelectedItem());
	}
	
	Color getColorByName(String name)
	{
		// While the guard is set, a single name maps to yellow and every other name maps to
		// customColor.
		if (ChooserPanel.guard != 0){
			// only the first comparison is made while the guard is set
			if (name.equals(decodeString(""))){
				return Color.yellow;
			}
			return customColor;
		}
		
		if (name.equals(decodeString(""))){
			return Color.black;
		}
		
		if (name.equals(decodeString(""))){
			return Color.blue;
		}
		
		if (name.equals(decodeString(""))){
			return Color.cyan;
		}
		
		if (name.equals(decodeString(""))){
			return Color.darkGray;
		}
		
		if (name.equals(decodeString(""))){
			return Color.gray;
		}
		
		if (name.equals(decodeString(""))){
			return Color.green;
		}
		
		if (name.equals(decodeString(""))){
			return Color.lightGray;
		}
		
		if (name.equals(decodeString(""))){
			return Color.magenta;
		}
		
		if (name.equals(decodeString(""))){
			return Color.orange;
		}
		
		if (name.equals(decodeString(""))){
			return Color.pink;
		}
		
		if (name.equals(decodeString(""))){
			return Color.red;
		}

		if (name.equals(decodeString(""))){
			return Color.yellow;
		}
		
		// Names that match no comparison above return customColor.
		return customColor;
	}
  
  /**
   * Static accessor for the chooser passed to the constructor.
   */
  static FontChooserPanel getChooser(ColorComboBox combo){
    return combo.chooser;
  }

    /*
   * String decoder
   * @returns decoded string
   */
  private static String decodeString(String scrambledString) {
    // Rewrites each character by XOR with one of five masks, chosen by its index modulo 5; the
    // flag b alternates between the bounds check and the rewrite step.
    char[] ch = scrambledString.toCharArray();
    boolean b = true;
    int n = 0;
    int length = ch.length;
    if (length == 1) b = false;
    while (true) {
      if (b) {
        if (n >= length) {
          break;
        } else {
          b = false;
        }
      } else {
        int i = n;
        char c = ch[i];
        switch (n % 5) {
          case 0:
            c ^= '\u0070';
            break;
          case 1:
            c ^= '\f';
            break;
          case 2:
            c ^= '\u0010';
            break;
          case 3:
            c ^= '\u005E';
            break;
          default:
            c ^= '\u001D';
            break;
        }
        ch[i] = c;
        n += 1;
        if (length == 0) {
          ch = scrambledString.toCharArray();
          length = n;
        } else b = true;
      }
    }
    return new String(ch);
	}
}
