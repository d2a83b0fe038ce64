/*
 * One listener shared by the alpha slider, the alpha spinner and the chooser's selection model. It
 * chooses its work from the type of the event source. A slider or spinner value becomes the
 * model's alpha. A model change is copied into the preview's foreground and into both alpha
 * controls. Those writes can fire further control events, which end because setAlpha does nothing
 * when the alpha is unchanged.
 */
package lt.selmera.swing;

import java.awt.Color;

import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ColorChangeListener implements ChangeListener {

    private final AlphaColorChooser chooser;

    ColorChangeListener(AlphaColorChooser chooser) {
        this.chooser = chooser;
    }

    public void stateChanged(ChangeEvent e) {
        int mode = FontChooserPanel.mode;

        Object target = e.getSource();

        // The slider is tested first, then the model, then the spinner; each branch that handles
        // its source returns before the next test.
        boolean matches = target instanceof JSlider;

        if (mode == 0) {
            if (matches) {
                // The slider's range is 0 to 255, so its value is always a valid alpha for
                // setAlpha.
                int alpha = ((JSlider)target).getValue();
                ((AlphaColorSelectionModel)chooser.getSelectionModel()).setAlpha(alpha);
                if (mode == 0) return;
            }
            matches = target instanceof ColorSelectionModel;

            if (matches) {
                // update alpha spinner/slider
                Color target_color = chooser.getSelectionModel().getSelectedColor();
                // The preview shows the selected color, including its alpha, through its
                // foreground.
                AlphaColorChooser.getPreview(chooser).setForeground(target_color);

                int alpha = target_color.getAlpha();
                // Setting both controls to the model's alpha keeps the spinner and slider in step
                // when either one, or setColor, changed it.
                AlphaColorChooser.getAlphaSlider(chooser).setValue(alpha);

                ((JSpinner) AlphaColorChooser.getAlphaControl(chooser)).setValue(new Integer(alpha));
                return;
            }

            // A spinner source reports its value, which becomes the alpha
            matches = target instanceof JSpinner;
        }

        if (!matches) return;
        try {
            // The spinner's number model holds Integer values. Any cast or update failure is
            // caught and printed, so the event dispatch continues.
            int value = ((Integer) ((JSpinner) target).getValue()).intValue();
            ((AlphaColorSelectionModel)chooser.getSelectionModel()).setAlpha(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Decodes an obfuscated string with a rotating XOR key
    private static String decipher(String text) {
        // XORs each character once, in place on a copy, with the key picked by its position modulo
        // 5. Position 3, for example, takes the fourth key. An empty string comes back empty, and
        // decoding the result again gives back the input.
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
                        key = 15;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 82;
                        break;
                    default:
                        key = 25;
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
