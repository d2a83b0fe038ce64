/*
 * Preview panel: a centred, opaque white label inside a padded black line border shows the
 * selected font's name, size and style, drawn in that font and colour. It updates once it is
 * registered as a change listener on a FontSelectionModel, and takes font and colour from the
 * event's source each time. Until the first event, the label describes and uses its own default
 * font.
 */
package lt.selmera.beans.fontchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DefaultPreviewPanel extends JPanel implements ChangeListener {
    private JLabel previewLabel;

    public DefaultPreviewPanel() {
        super();
        initComponents();
    }

    private void initComponents() {
        previewLabel = new JLabel();
        // The label's default font supplies the starting text before any model has been seen.
        previewLabel.setText(describeFont(previewLabel.getFont()));

        setLayout(new BorderLayout());

        setBorder(new CompoundBorder(new EmptyBorder(new Insets(5, 5, 5, 5)), new LineBorder(Color.black)));
        previewLabel.setBackground(Color.white);
        previewLabel.setHorizontalAlignment(JLabel.CENTER);
        previewLabel.setOpaque(true);
        add(previewLabel, BorderLayout.CENTER);
    }


    public void stateChanged(ChangeEvent e) {
        // The cast requires that this listener be registered only on FontSelectionModel sources;
        // any other source throws ClassCastException.
        FontSelectionModel source = (FontSelectionModel) e.getSource();
        previewLabel.setText(describeFont(source.getSelectedFont()));
        previewLabel.setFont(source.getSelectedFont());
        previewLabel.setForeground(source.getSelectedColor());
    }


    private String describeFont(Font font) {
        // Name and size, each followed by a space, then the style suffix added below.
        String fontDesc = font.getName() + " " + font.getSize() + " ";
        // Cases fall through while the guard flag is set
        switch (font.getStyle()) {
            case Font.PLAIN:
                fontDesc += decodeString("");
                if (AbstractFontChooserPanel.guardFlag == 0) {
                    break;
                }
            case Font.ITALIC:
                fontDesc += decodeString("");
                if (AbstractFontChooserPanel.guardFlag == 0) {
                    break;
                }
            case Font.BOLD:
                fontDesc += decodeString("");
                if (AbstractFontChooserPanel.guardFlag == 0) {
                    break;
                }
            case Font.BOLD | Font.ITALIC:
                fontDesc += decodeString("");
                break;
        }
        return fontDesc;
    }

    // XORs each character with a repeating five-value key
    private static String decodeString(String string) {
        // Same XOR scheme with this class's own key; each character is changed by the key entry at
        // its position modulo 5.
        char [] chars = string.toCharArray();
        int idx = 0x0;
        while (idx < chars.length) {
            switch (idx % 0x5) {
            case 0x0:
                chars[idx] = (char) (chars[idx] ^ 0x4c); break;
            case 0x1:
                chars[idx] = (char) (chars[idx] ^ 0x14); break;
            case 0x2:
                chars[idx] = (char) (chars[idx] ^ 0x18); break;
            case 0x3:
                chars[idx] = (char) (chars[idx] ^ 0x1); break;
            default:
                chars[idx] = (char) (chars[idx] ^ 0xa); break;
            }
            idx++;
        }
        return new String(chars);
    }
}
