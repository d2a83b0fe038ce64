/*
 * Exercises the font chooser on the Swing event thread through three entry points: a dialog built
 * around a chooser, the static showDialog calls, and main. The dialog test reads the family list,
 * size field and preview label from the chooser's component tree. It checks that they show the set
 * font and colour, then that picking a family and typing a size both change the selected font. The
 * showDialog test calls FontChooserTest.answer before each dialog and expects the font back for
 * true and null for false.
 */
package lt.selmera.beans;

import static lt.selmera.Ui.all;
import static lt.selmera.Ui.edt;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import lt.selmera.Ui;
import lt.selmera.swing.FontChooserTest;

import org.junit.Test;

public class JFontChooserTest {
  static final Font SERIF18 = new Font("Serif", Font.PLAIN, 18);

  @Test(timeout = 60000)
  public void dialogShowsSetFontAndFollowsPickedFamilyAndTypedSize() throws Exception {
    // The body returns null because edt takes a value-returning block, as the showDialog test's
    // use of its result shows.
    edt(() -> {
      JFontChooser c = new JFontChooser();
      c.setFont(SERIF18);
      c.setColor(Color.blue);
      JDialog d = JFontChooser.createDialog(null, "", false, c, null, null);
      d.setVisible(true);
      // These indices depend on the chooser's component order: the first list holds the families
      // and the third text field the size, so a layout change breaks the lookups.
      JList families = all(c, JList.class).get(0);
      JTextField size = all(c, JTextField.class).get(2);
      JLabel preview = all(c.getPreviewPanel(), JLabel.class).get(0);
      assertEquals("Serif", families.getSelectedValue());
      assertEquals("18", size.getText());
      // The preview text starts with the family name and then the size.
      assertTrue(preview.getText().startsWith("Serif 18"));
      assertEquals(Color.blue, preview.getForeground());
      assertEquals(Color.blue, c.getSelectedColor());
      families.setSelectedValue("Monospaced", true);
      Ui.type(size, "24");
      // The style stays plain, as it was in SERIF18; only the family and size changed.
      assertEquals(new Font("Monospaced", Font.PLAIN, 24), c.getSelectedFont());
      assertEquals(c.getSelectedFont(), preview.getFont());
      assertTrue(preview.getText().startsWith("Monospaced 24"));
      JTextField family = all(c, JTextField.class).get(0);
      // "Monospaced" has ten characters, so the caret sits at its end and one backspace leaves
      // "Monospace"; the field must keep that partial text rather than snap back to a list entry.
      family.setCaretPosition(10);
      FontChooserTest.backspace(family);
      assertEquals("Monospace", family.getText());
      d.dispose();
      return null;
    });
  }

  @Test(timeout = 60000)
  public void showDialogGivesFontOnOkAndNullOnCancel() throws Exception {
    FontChooserTest.answer(true);
    // With a font and colour given, an accepted dialog returns that same font.
    assertEquals(SERIF18, edt(() -> JFontChooser.showDialog(null, "", SERIF18, Color.blue)));
    FontChooserTest.answer(false);
    assertNull(edt(() -> JFontChooser.showDialog(null, "")));
  }

  @Test
  public void mainShowsChooserInFrame() throws Exception {
    edt(() -> {
      JFontChooser.main(new String[0]);
      // Every showing frame is searched and disposed, so the window opened by main is closed
      // again; its preview shows a Dialog 10 font.
      for (Frame f : Frame.getFrames())
        if (f.isShowing()) {
          JFontChooser c = all(f, JFontChooser.class).get(0);
          assertTrue(all(c.getPreviewPanel(), JLabel.class).get(0).getText().startsWith("Dialog 10"));
          f.dispose();
        }
      return null;
    });
  }
}
