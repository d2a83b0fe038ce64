/*
 * Extends the standard color chooser so the selection also carries an alpha value. The chooser's
 * selection model is an AlphaColorSelectionModel, and its preview area is replaced by the usual
 * preview plus an alpha spinner and slider. One ColorChangeListener is registered on the spinner,
 * the slider and the model. An edit to either control pushes alpha into the model, and a model
 * change pushes the color back into the preview and both controls. The package-private static
 * getters give that listener access to the private controls.
 */
package lt.selmera.swing;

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
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.colorchooser.ColorChooserComponentFactory;

import lt.selmera.graph.view.ViewObject;

/**
 * Support for alpha values in ColorChooser
 */
public class AlphaColorChooser extends JColorChooser {

    /**
     * The factory's preview component, whose foreground the listener sets to the selected color so
     * the preview follows every model change.
     */
    private JComponent previewPanel;
    /**
     * Held as a JComponent but always the spinner built in the constructor; ColorChangeListener
     * casts it back to JSpinner before setting its value.
     */
    private JComponent alphaControl;
    private JSlider alphaSlider;

    /**
     * Color.white is opaque, so both alpha controls start at 255.
     */
    public AlphaColorChooser() {
        this(Color.white);
    }

    public AlphaColorChooser(Color initial) {
        // The listener casts getSelectionModel() to AlphaColorSelectionModel, so this model must
        // stay in place for alpha updates to work.
        super(new AlphaColorSelectionModel(initial));

        int mode = FontChooserPanel.mode;

        // The spinner and the slider both start from the initial color's alpha, so they agree with
        // the model before any event fires.
        int alpha = initial.getAlpha();
        ColorChangeListener alphaListener = new ColorChangeListener(AlphaColorChooser.this);

        previewPanel = ColorChooserComponentFactory.getPreviewPanel();
        previewPanel.setForeground(initial);
        JPanel preview = new JPanel(new FlowLayout(FlowLayout.CENTER));
        preview.setBorder(BorderFactory.createTitledBorder(decipher("")));
        preview.add(previewPanel);

        // The 0 to 255 range with step 1 matches the range Color accepts for alpha.
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(alpha, 0, 255, 1));
        spinner.addChangeListener(alphaListener);
        alphaControl = spinner;

        alphaSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 255, alpha);
        // Major ticks every 85 give labels at 0, 85, 170 and 255; minor ticks every 17 split the
        // range into 15 steps.
        alphaSlider.setMajorTickSpacing(85);
        alphaSlider.setMinorTickSpacing(17);
        alphaSlider.setPaintTicks(true);
        alphaSlider.setPaintLabels(true);
        alphaSlider.putClientProperty(decipher(""), Boolean.TRUE);
        alphaSlider.addChangeListener(alphaListener);

        // The spinner sits in the first row, anchored right with a 10-pixel margin on the sides
        // and bottom; the slider sits in row 1 below it with 5 pixels on its right.
        JPanel alphaPanel = new JPanel(new GridBagLayout());
        GridBagConstraints alphaPanelConstraints = new GridBagConstraints();
        alphaPanelConstraints.anchor = GridBagConstraints.EAST;
        alphaPanelConstraints.insets = new Insets(0, 10, 10, 10);
        alphaPanel.add(alphaControl, alphaPanelConstraints);
        alphaPanelConstraints = new GridBagConstraints();
        alphaPanelConstraints.gridx = 0;
        alphaPanelConstraints.gridy = 1;
        alphaPanelConstraints.insets = new Insets(0, 0, 0, 5);
        alphaPanel.add(alphaSlider, alphaPanelConstraints);
        alphaPanel.setBorder(BorderFactory.createTitledBorder(
                decipher("")
        ));

        // The 5-pixel horizontal gap separates the titled preview in the center from the alpha
        // panel on the east side.
        JPanel advancedPreivew = new JPanel(new BorderLayout(5, 0));
        advancedPreivew.add(preview, BorderLayout.CENTER);
        advancedPreivew.add(alphaPanel, BorderLayout.EAST);

        setPreviewPanel(advancedPreivew);

        // The model listener is added only after the preview, slider and spinner exist, because
        // every model change makes the listener write to all three.
        getSelectionModel().addChangeListener(alphaListener);

        if (mode != 0) ViewObject.e++;
    }

    /**
     * The model's setSelectedColor keeps the old alpha, so alpha is applied in a second step. For
     * example, with white at 255 selected, a color of (255, 0, 0, 128) first becomes opaque red,
     * then gets alpha 128. This can fire two state changes.
     */
    public void setColor(Color color) {
        getSelectionModel().setSelectedColor(color);
        ((AlphaColorSelectionModel)getSelectionModel()).setAlpha(color.getAlpha());
    }

    /**
     * Package-private access used by ColorChangeListener to update the private preview and
     * controls.
     */
    static JComponent getPreview(AlphaColorChooser chooser) {
        return chooser.previewPanel;
    }

    static JSlider getAlphaSlider(AlphaColorChooser chooser) {
        return chooser.alphaSlider;
    }

    static JComponent getAlphaControl(AlphaColorChooser chooser) {
        return chooser.alphaControl;
    }

    static Class cachedClass;

    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps the
     * same message, so callers need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // rethrown as an error
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Decodes an obfuscated string with a rotating XOR key
    private static String decipher(String text) {
        // Works on a copy of the characters and XORs each one exactly once with a key chosen by
        // its position modulo 5. For example, position 7 uses the third key. Empty input returns
        // at once, and a single character takes the n == 1 path straight to the inner loop.
        // Running the result through again restores the input, because XOR with the same key
        // undoes itself.
        char[] input = text.toCharArray();
        int n = input.length;
        int index = 0;
        int advanced;
        if (n == 1) {
            advanced = 0;
        } else {
            advanced = 1;
        }

        while(true) {
            if (advanced != 0) {
                if (index >= n) {
                    return new String(input);
                }

                advanced = 0;
                continue;
            }

            char[] buffer = input;
            int position = index;

            while(true) {
                char ch = buffer[position];
                int key;
                switch(index % 5) {
                    case 0:
                        key = 79;
                        break;
                    case 1:
                        key = 67;
                        break;
                    case 2:
                        key = 45;
                        break;
                    case 3:
                        key = 34;
                        break;
                    default:
                        key = 81;
                }

                buffer[position] = (char)(ch ^ key);
                ++index;
                if (n != 0) {
                    advanced = 1;
                    break;
                }

                buffer = input;
                position = n;
            }
        }
    }
}
