package lt.selmera.swing;

import java.awt.Color;
import java.lang.reflect.Method;

import javax.swing.JSlider;
import javax.swing.JTextField;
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

        boolean matches = target instanceof JSlider;

        if (mode == 0) {
            if (matches) {
                int alpha = ((JSlider)target).getValue();
                ((AlphaColorSelectionModel)chooser.getSelectionModel()).setAlpha(alpha);
                if (mode == 0) return;
            }
            matches = target instanceof ColorSelectionModel;

            if (matches) {
                // update alpha spinner/slider
                Color target_color = chooser.getSelectionModel().getSelectedColor();
                AlphaColorChooser.getPreview(chooser).setForeground(target_color);

                int alpha = target_color.getAlpha();
                AlphaColorChooser.getAlphaSlider(chooser).setValue(alpha);

                try {
                    boolean c = AlphaColorChooser.getAlphaControl(chooser).getClass().equals(Class.forName(
                            decipher("")));
                    if (mode == 0) {
                        if (!c) return;
                        c = true;
                    }
                    Class[] params = new Class[c ? 1 : 0];
                    if (AlphaColorChooser.cachedClass == null && mode == 0)
                        params[0] = AlphaColorChooser.cachedClass = AlphaColorChooser.classForName(
                                decipher(""));
                    else
                        params[0] = AlphaColorChooser.cachedClass;
                    Method m = AlphaColorChooser.getAlphaControl(chooser).getClass().getMethod(
                            decipher(""),params);
                    Object[] args = new Object[1];
                    args[0] = new Integer(alpha);
                    m.invoke(AlphaColorChooser.getAlphaControl(chooser), args);
                    return;
                } catch (ClassNotFoundException ex) {
                    // Cannot set alpha value using spinner but it may be a non-editable text field
                    ((JTextField)AlphaColorChooser.getAlphaControl(chooser)).setText(new StringBuffer().append(alpha).append("").toString());
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (mode == 0) return;
                }
            }

            // A source of the expected class reports its value through a getter, which becomes the alpha
            try {
                matches = target.getClass().equals(Class.forName(decipher("")
                ));
            } catch (ClassNotFoundException ex) {
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }

        if (!matches) return;
        try {
            Method getter = target.getClass().getMethod(decipher(""));
            int value = ((Integer)getter.invoke(target)).intValue();
            ((AlphaColorSelectionModel)chooser.getSelectionModel()).setAlpha(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Decodes an obfuscated string with a rotating XOR key
    private static String decipher(String text) {
        char[] input = text.toCharArray();
        int n = input.length;
        int index = 0;
        int advanced;
        if (n <= 1) {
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
