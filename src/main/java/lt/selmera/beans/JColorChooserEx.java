/*
 * Builds a color chooser whose preview area also edits alpha. A selection model is created from
 * the initial color, and a preview panel, an optional reflectively created alpha editor and a
 * 0–255 slider are all wired to one ColorChangeListener. That listener is also registered on the
 * selection model. setColor pushes both the color and its alpha into the model, and static
 * accessors give package classes the private parts.
 */
package lt.selmera.beans;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.colorchooser.ColorChooserComponentFactory;

import lt.selmera.graph.view.ViewObject;

public class JColorChooserEx extends JColorChooser {
	private JComponent previewPanel;
	private JComponent colorWheel;
	private JSlider alphaSlider;
	
	/**
	 * Default constructor, uses <code>Color.white</code> as the initial
	 * color.
	 */
	public JColorChooserEx() {
		this(Color.white);
	}
	
	/**
	 * Creates an instance using the specified initial color.
	 */
	public JColorChooserEx(final Color color) {
		// The alpha-aware model must go to super before anything else, and setColor later casts
		// getSelectionModel() back to AlphaColorSelectionModel, so a model of another type would
		// throw ClassCastException there.
		super(new AlphaColorSelectionModel(color));
		boolean guard = JFontChooser.loopGuard;

		int alpha = color.getAlpha();
		// One listener instance is handed to the reflective editor, the slider and the selection
		// model, so all three report to the same object.
		final ColorChangeListener listener = new ColorChangeListener(this);
		
		previewPanel = ColorChooserComponentFactory.getPreviewPanel();
		previewPanel.setForeground(color);
		final JPanel top = new JPanel(new FlowLayout(FlowLayout.CENTER));
		top.setBorder(BorderFactory.createTitledBorder(xorDecode("")));		
		top.add(previewPanel);
		
		try {
			// The alpha editor is loaded by reflection; a read-only text field is used when it is missing or fails
			Class<?> AlphaModelClass = Class.forName(xorDecode(""));
			Object amodel = AlphaModelClass.getConstructor(new Class[] { int.class, int.class, int.class, int.class }).newInstance(new Integer(alpha), new Integer(0), new Integer(255), new Integer(1));
			Class<?> ColorWheelClass = Class.forName(xorDecode(""));
			Object wheel = ColorWheelClass.getConstructor(new Class[] { Class.forName(xorDecode("")) }).newInstance(amodel);
			java.lang.reflect.Method setListenerMethod = ColorWheelClass.getMethod(xorDecode(""), new Class[] {Class.forName(xorDecode(""))});
			setListenerMethod.invoke(wheel, listener);
			colorWheel = (JComponent) wheel;
		} catch(ReflectiveOperationException e) {
			// The fallback field shows alpha as a decimal string, e.g. alpha 128 displays "128",
			// and cannot be edited.
			colorWheel = new JTextField(4);
			((JTextField) colorWheel).setText(alpha + "");
			((JTextField) colorWheel).setEditable(false);
		} catch(Exception e) {
			e.printStackTrace();
		}		

		// The slider covers the full 8-bit alpha range starting at the color's own alpha; major
		// ticks every 85 give labels at 0, 85, 170 and 255, and minor ticks every 17 split each
		// major step into five.
		alphaSlider = new JSlider(JSlider.HORIZONTAL, 0, 255, alpha);
		alphaSlider.setMajorTickSpacing(85);
		alphaSlider.setMinorTickSpacing(17);
		alphaSlider.setPaintTicks(true);
		alphaSlider.setPaintLabels(true);
		alphaSlider.putClientProperty(xorDecode(""), Boolean.TRUE);
		alphaSlider.addChangeListener(listener);

		JPanel bottom = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// The editor sits in row 0, anchored east with 10-pixel left, right and bottom insets, and
		// the slider goes in row 1 below it.
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(0, 10, 10, 10);
		bottom.add(colorWheel, c);
		GridBagConstraints c1 = new GridBagConstraints();
		c1.gridx = 0;
		c1.gridy = 1;
		c1.insets = new Insets(0, 0, 0, 5);
		bottom.add(alphaSlider, c1);
		bottom.setBorder(BorderFactory.createTitledBorder(xorDecode("")));
		JPanel preMade = new JPanel(new BorderLayout(5, 0));
		preMade.add(top, BorderLayout.CENTER);
		preMade.add(bottom, BorderLayout.EAST);
		setPreviewPanel(preMade);		
		getSelectionModel().addChangeListener(listener);
		if (guard) {
			ViewObject.guardCounter++;
		}
	}
	
	public void setColor(Color c) {
		// The color is set first, then its alpha is passed separately through the model's own
		// setAlpha.
		getSelectionModel().setSelectedColor(c);
		((AlphaColorSelectionModel) getSelectionModel()).setAlpha(c.getAlpha());
	}
	
        /*
         * Inner classes access:
         */
        
	static JComponent previewPanelOf(JColorChooserEx o) {
            // Package-private static accessors let classes in this package reach the private
            // fields without public getters.
            return o.previewPanel;
	}
        
	static JSlider alphaSliderOf(JColorChooserEx o) {
            return o.alphaSlider;
	}
        
	static JComponent colorWheelOf(JColorChooserEx o) {
            return o.colorWheel;
	}
        
        static Class<?> classForName(String cname) {
            try {
                return Class.forName(cname);
            } catch(ClassNotFoundException e) {
                // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError
                // with the same message, so callers need no try block.
                throw new NoClassDefFoundError(e.getMessage());
            } 
        }

	/**
	 * Each character is XORed with the key, cycling through it.
	 */
	private static String xorDecode(String str) {
		char[] c = str.toCharArray();
		int len = c.length;
		int i = 0;
		while (i < len) {
			// Character i uses key xorKeys[i % 5], so index 5 wraps back to the first key.
			c[i] = (char) (c[i] ^ xorKeys[i % xorKeys.length]);
			i++;
		}
		return new String(c);
	}

	private static final int[] xorKeys = { 91, 125, 102, 29, 91 };
}
