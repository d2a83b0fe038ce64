package lt.selmera.beans;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;

public class JColorComboBox extends JComboBox {
	/**
	 * Set to true to suppress sending any events to listeners.
	 * This is used to bypass events when the selected color
	 * is set programatically.
	 */
	private boolean suppressEvents = false;
	private static final int[] xorKeys = { 116, 2, 1, 36, 98 };
	private static final String[] colorNames = { 
		xorDecode(""), xorDecode(""),
		xorDecode(""), xorDecode(""),
		xorDecode(""), xorDecode(""), 
		xorDecode(""), xorDecode(""), 
		xorDecode(""), xorDecode(""), xorDecode(""), 
		xorDecode(""), xorDecode(""), xorDecode(""), };
	/**
	 * Current custom color, this is the
	 * color used when the custom color entry is selected.
	 */
	private Color customColor = Color.white;
	
	/**
	 * Construct a combo box using the default
	 * set of colors and the default rendering style.
	 */
	public JColorComboBox() {
		super(colorNames);
		this.setRenderer(new ColorComboRenderer(this));
	}
	
	/**
	 * Fire and action event to anybody listening.  If the custom color
	 * entry is selected then the custom color editor is brought up.
	 * This will do nothing if the suppress events flag is set.
	 */
	protected void fireActionEvent()
	{
            if (suppressEvents) {
                return;
            }

            if (((String) getSelectedItem()).equals(xorDecode("")) && isShowing()) {
                this.hidePopup();
                Color result = JColorChooser.showDialog(this, xorDecode(""), customColor);
                if (result!=null) {
                    customColor = result;
                }
            }

            super.fireActionEvent();
	}

	/**
	 * Set the selected color to the specified color.
	 */
	public void setSelectedColor(Color c) {
		boolean guard = JFontChooser.loopGuard;
		suppressEvents = true;
		do {
			if(c.equals(Color.black)) {
				setSelectedIndex(0);
				if(!guard) break;
			}
			if(c.equals(Color.darkGray)) {
				setSelectedIndex(1);
				if(!guard) break;
			}
			if(c.equals(Color.gray)) {
				setSelectedIndex(2);
				if(!guard) break;
			}
			if(c.equals(Color.lightGray)) {
				setSelectedIndex(3);
				if(!guard) break;
			}
			if(c.equals(Color.white)) {
				setSelectedIndex(4);
				if(!guard) break;
			}
			if(c.equals(Color.pink)) {
				setSelectedIndex(5);
				if(!guard) break;
			}
			if(c.equals(Color.red)) {
				setSelectedIndex(6);
				if(!guard) break;
			}
			if(c.equals(Color.orange)) {
				setSelectedIndex(7);
				if(!guard) break;
			}
			if(c.equals(Color.yellow)) {
				setSelectedIndex(8);
				if(!guard) break;
			}
			if(c.equals(Color.green)) {
				setSelectedIndex(9);
				if(!guard) break;
			}
			if(c.equals(Color.cyan)) {
				setSelectedIndex(10);
				if(!guard) break;
			}
			if(c.equals(Color.blue)) {
				setSelectedIndex(11);
				if(!guard) break;
			}
			if(c.equals(Color.magenta)) {
				setSelectedIndex(12);
				if(guard) {
					customColor = c;
					setSelectedIndex(13);
				}
				break;
			}
			customColor = c;
			setSelectedIndex(13);
		} while(false);
		suppressEvents = false;
	}
	
	/**
	 * Get the currently selected color.
	 * 
	 * @return Currently selected color.
	 */
	public Color getSelectedColor() {
		if (((String) getSelectedItem()).equals(xorDecode("")))
			return customColor;
		return createColor((String)getSelectedItem());
	}
	
	/**
	 * Create a color object from the specified
	 * color name.
	 * 
	 * @param name Name of the color to create.
	 * @return Color object created for name, if no color exists for the
	 * name, then the current custom color is returned.
	 */
	public Color createColor(String name) {
		if(name.equals(xorDecode(""))) {
			return Color.black;
		}
		if(name.equals(xorDecode(""))) {
			return Color.blue;
		}
		if(name.equals(xorDecode(""))) {
			return Color.cyan;
		}
		if(name.equals(xorDecode(""))) {
			return Color.darkGray;
		}
		if(name.equals(xorDecode(""))) {
			return Color.gray;
		}
		if(name.equals(xorDecode(""))) {
			return Color.green;
		}
		if(name.equals(xorDecode(""))) {
			return Color.lightGray;
		}
		if(name.equals(xorDecode(""))) {
			return Color.magenta;
		}
		if(name.equals(xorDecode(""))) {
			return Color.orange;
		}
		if(name.equals(xorDecode(""))) {
			return Color.pink;
		}
		if(name.equals(xorDecode(""))) {
			return Color.red;
		}
		if(name.equals(xorDecode(""))) {
			return Color.white;
		}
		if(name.equals(xorDecode(""))) {
			return Color.yellow;
		}
        return customColor;
    }

	/**
	 * Each character is XORed with the key, cycling through it.
	 * The first character is processed before the length is checked.
	 */
	private static String xorDecode(String str) {
			char[] c = str.toCharArray();
			int len = c.length;
			int i = 0;
			do {
				c[i] = (char) (c[i] ^ xorKeys[i % xorKeys.length]);
				i++;
			} while (i < len);
			return new String(c);
		}
	}
