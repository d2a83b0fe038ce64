package lt.selmera.chooser;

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

/**
 * Shows a preview of the chosen Font.
 */
public class FontPreviewPanel
   extends JPanel
   implements ChangeListener
{
   /**
    * Label that shows preview text with the chosen font.
    */
   private JLabel previewLabel;

   /**
    * Creates the panel and its preview label.
    */
   public FontPreviewPanel() {
      buildUi();
   }

   /**
    * Creates the preview label and places it inside a panel with
    * empty space around it and a black line border.
    */
   private void buildUi() {
      previewLabel = new JLabel();
      previewLabel.setText(describeFont(previewLabel.getFont()));

      setLayout(new BorderLayout());
      setBorder(new CompoundBorder(new EmptyBorder(new Insets(5, 5, 5, 5)),
         new LineBorder(Color.black)));

      previewLabel.setBackground(Color.white);
      previewLabel.setHorizontalAlignment(JLabel.CENTER);
      previewLabel.setOpaque(true);

      add(previewLabel, BorderLayout.CENTER);
   }

   /**
    * Updates the preview from the font and color model that fired the event.
    * @param e ChangeEvent from FontColorModel.
    */
   public void stateChanged(ChangeEvent e) {
      FontColorModel fontColorModel = (FontColorModel)e.getSource();
      previewLabel.setText(describeFont(fontColorModel.getFont()));
      previewLabel.setFont(fontColorModel.getFont());
      previewLabel.setForeground(fontColorModel.getSelectedColor());
   }

   /**
    * Gives a sentence-description of the current Font setting.
    *
    * @param font font to describe.
    *
    * @return a description of that instance of font.
    */
   private String describeFont(Font font) {
      String description = new StringBuffer().append(font.getName())
         .append(" ")
         .append(font.getSize())
         .append(" ")
         .toString();
      switch (font.getStyle()) {
         case Font.PLAIN:
            return new StringBuffer().append(description)
               .append(decodeText(""))
               .toString();
         case Font.BOLD:
            return new StringBuffer().append(description)
               .append(decodeText(""))
               .toString();
         case Font.ITALIC:
            return new StringBuffer().append(description)
               .append(decodeText(""))
               .toString();
         case Font.BOLD | Font.ITALIC:
            return new StringBuffer().append(description)
               .append(decodeText(""))
               .toString();
         default:
            return description;
      }
   }

   /**
    * Decodes a string hidden with a repeating five-value XOR key.
    */
   private static String decodeText(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
         int key;
         switch (index % 5) {
            case 0:
               key = 101;
               break;
            case 1:
               key = 113;
               break;
            case 2:
               key = 19;
               break;
            case 3:
               key = 36;
               break;
            default:
               key = 63;
               break;
         }
         chars[index] = (char)(chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }

}
