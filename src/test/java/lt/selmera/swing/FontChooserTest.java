/*
 * Font chooser tests on the event thread. A chooser panel in a non-modal dialog must show the font
 * and colour it was given, then follow a picked family and a typed size in its chosen font and
 * preview. Modal font dialogs are answered through Ui.whenShown, so answer must be called before
 * showFont, as the callback is hooked to the next matching dialog that shows.
 */
package lt.selmera.swing;

import static lt.selmera.Ui.all;
import static lt.selmera.Ui.edt;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import lt.selmera.Ui;

import org.junit.Test;

public class FontChooserTest {
  static final Font SERIF18 = new Font("Serif", Font.PLAIN, 18);

  /** Answers the next font dialog with its OK (default) button or its Cancel (last) button. */
  public static void answer(boolean ok) {
    // Matches the dialog by simple class name, then clicks its default button for OK or its last
    // button for Cancel.
    Ui.whenShown(d -> d.getClass().getSimpleName().equals("FontChooserDialog"),
        d -> (ok ? d.getRootPane().getDefaultButton() : last(all(d.getContentPane(), JButton.class))).doClick());
  }

  static <T> T last(List<T> list) {
    return list.get(list.size() - 1);
  }

  /** Presses backspace in the field as a keyboard does: KEY_PRESSED, then KEY_TYPED (on the event thread). */
  public static void backspace(JTextField field) {
    // Dispatched synchronously, pressed before typed, the order a real key produces.
    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\b'));
  }

  @Test(timeout = 60000)
  public void dialogShowsSetFontAndFollowsPickedFamilyAndTypedSize() throws Exception {
    edt(() -> {
      FontChooserPanel p = new FontChooserPanel();
      p.setFont(SERIF18);
      p.setColor(new Color(0x336699)); // no colour dialog while the panel is not showing
      // Non-modal, so setVisible returns and the test goes on while the dialog shows.
      JDialog d = FontChooserPanel.createDialog(null, "", false, p, null, null);
      d.setVisible(true);
      JList families = all(p, JList.class).get(0);
      // Text field 0 is the family field and field 2 the size field, by their order in the panel.
      JTextField size = all(p, JTextField.class).get(2);
      JLabel preview = all(p.getPreview(), JLabel.class).get(0);
      assertEquals("Serif", families.getSelectedValue());
      assertEquals("18", size.getText());
      assertTrue(preview.getText().startsWith("Serif 18"));
      assertEquals(new Color(0x336699), preview.getForeground());
      assertEquals(new Color(0x336699), p.getChosenColor());
      families.setSelectedValue("Monospaced", true);
      // The typed size and the picked family together set the chosen font and the preview font.
      Ui.type(size, "24");
      assertEquals(new Font("Monospaced", Font.PLAIN, 24), p.getChosenFont());
      assertEquals(p.getChosenFont(), preview.getFont());
      assertTrue(preview.getText().startsWith("Monospaced 24"));
      JTextField family = all(p, JTextField.class).get(0);
      families.clearSelection(); // as a ctrl-click on the selected row
      assertEquals("Monospaced", family.getText());
      // Caret 10 is the end of "Monospaced", so backspace removes the final d.
      family.setCaretPosition(10);
      backspace(family);
      assertEquals("Monospace", family.getText());
      d.dispose();
      return null;
    });
  }

  @Test(timeout = 60000)
  public void showFontGivesFontOnOkAndNullOnCancel() throws Exception {
    answer(true);
    // OK returns the font that was passed in.
    assertEquals(SERIF18, edt(() -> FontChooserPanel.showFont(null, "", SERIF18, Color.red)));
    answer(false);
    // Cancel returns null.
    assertNull(edt(() -> FontChooserPanel.showFont(null, "")));
  }

  @Test
  public void mainShowsChooserInFrame() throws Exception {
    edt(() -> {
      FontChooserPanel.main(new String[0]);
      // main opens a frame; each showing frame must hold exactly one chooser panel and is then
      // disposed.
      for (Frame f : Frame.getFrames())
        if (f.isShowing()) {
          assertEquals(1, all(f, FontChooserPanel.class).size());
          f.dispose();
        }
      return null;
    });
  }
}
