package lt.selmera.chooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import lt.selmera.swing.FontChooserPanel;

/**
 * Base class for the panels of a font chooser.
 */
public abstract class ChooserPanel extends JPanel {
	public static int guard;
	
	private FontChooserPanel model;
	/** The change listener registered on the model. */
  private ChangeListener changeListener;
  private boolean refreshNeeded = true;
	
	/**
	 * Sets the model for this <code>ChooserPanel<code>. It should only be called once.
	 * 
	 * @param  model  the model.
	 * 
	 * @throws RuntimeException if the model has already been set.
	 */
	public void setModel(FontChooserPanel model)
	{
		if(guard == 0)
		{
			if (this.model != null){
				throw new RuntimeException(decodeString(""));
			}
			this.model = model;
			init();
			refresh();
			changeListener = new VisibilityListener(this);
		}
		getModel().addChangeListener(changeListener);
	}
	
	/**
	 * Subclasses should implement this method to perform any required initialisation.
	 */
	protected abstract void init();
	
  /**
   * Updates the display of the panel.
   * Called after the model is set and on the first paint after a refresh was requested.
   */
  public abstract void refresh();
	
  /**
   * Applies font.
   * Must be invoked to update display for model.
   */
  public abstract void applyFont(Font font);
  
	/**
   * Applies selected color.
   * Must be invoked to update display for model.
   */
  public abstract void applyColor(Color color);
	
  /**
   * Uninstalls the model.
   *
   * @param chooser the chooser.
   */
  public void uninstall(JColorChooser chooser)
  {
    getModel().removeChangeListener(changeListener);
    model = null;
  }
  
  public FontColorModel getModel()
  {
    return model.getModel();
  }

  /**
   * Returns the currently selected color.
   *
   * @return the currently selected color.
   */
  protected Color getSelectedColor2()
  {
    return getModel().getSelectedColor();
  }
  
  /**
   * Gets the font selection.
   *
   * @return the selected font.
   */
  protected Font getSelectedFont()
  {
    return getModel().getFont();
  }
	
	/**
	 * Returns the <code>ChooserPanel</code>'s title.
	 * 
	 * @return the title
	 */
	public abstract String getTitle();
	
  /**
   * Paints the panel.
   *
   * @param gfx the graphics.
   */
  public void paint(Graphics gfx)
  {
	  if(guard == 0){
      if (refreshNeeded)
      {
        refresh();
        setRefreshNeeded(this, false);
      }
	  }
    super.paint(gfx);
  }
	
	/**
	 * Returns the small icon for the <code>ChooserPanel</code>.
	 * @return the small icon
	 */	
	public abstract Icon getSmallIcon();
	
	/**
	 * Returns the large icon for the <code>ChooserPanel</code>.
	 * @return the large icon
	 */	
	public abstract Icon getLargeIcon();

  static boolean setRefreshNeeded(ChooserPanel panel, boolean refreshNeeded) {
    panel.refreshNeeded = refreshNeeded;
    return refreshNeeded;
  }

    /*
   * String decoder
   * @returns decoded string
   */
  private static String decodeString(String scrambledString) {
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
            c ^= '\u0072';
            break;
          case 1:
            c ^= '\u0019';
            break;
          case 2:
            c ^= '\u000E';
            break;
          case 3:
            c ^= '\f';
            break;
          default:
            c ^= '\u0076';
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
