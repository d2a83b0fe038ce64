/*
 * Swing control tests, each run on the event thread through Ui.edt. The alpha colour chooser must
 * keep its slider, spinner and selection model in agreement, and the colour, dash and line width
 * combo boxes map values to list entries and back while their renderers are painted into images
 * whose inked pixels are counted. One test sets the static FontChooserPanel.mode and restores it
 * in finally; another opens a frame and answers the colour dialog with a Ui.whenShown callback.
 * The last test checks that the text fields cut input to their length and filter characters.
 */
package lt.selmera.swing;

import static lt.selmera.Ui.all;
import static lt.selmera.Ui.edt;
import static lt.selmera.Ui.image;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JSpinner;

import lt.selmera.Ui;
import lt.selmera.beans.FixedWidthTextField;
import lt.selmera.beans.NumberTextField;

import org.junit.Test;

public class ControlsTest {
  @Test
  public void alphaChooserKeepsSliderSpinnerAndModelInStep() throws Exception {
    edt(() -> {
      AlphaColorChooser c = new AlphaColorChooser(new Color(200, 0, 0, 128));
      // Both controls are reached through static accessors on the chooser.
      JSlider slider = AlphaColorChooser.getAlphaSlider(c);
      JSpinner spinner = (JSpinner) AlphaColorChooser.getAlphaControl(c);
      assertEquals(128, slider.getValue());
      assertEquals(128, spinner.getValue());
      slider.setValue(50);
      // Moving the slider changes only the alpha of the chosen colour and is passed on to the
      // spinner.
      assertEquals(new Color(200, 0, 0, 50), c.getColor());
      assertEquals(50, spinner.getValue());
      spinner.setValue(77);
      assertEquals(77, slider.getValue());
      c.getSelectionModel().setSelectedColor(Color.green); // a pick in the colour panels keeps the alpha
      assertEquals(new Color(0, 255, 0, 77), c.getColor());
      c.setColor(new Color(0, 0, 255, 200));
      assertEquals(200, slider.getValue());
      assertEquals(200, spinner.getValue());
      assertEquals(new Color(0, 0, 255, 200), c.getColor());
      return null;
    });
  }

  static BufferedImage render(JComboBox combo, int index) {
    // Asks the renderer for one item's cell as an unselected, unfocused row of a bare list, so it
    // can be painted on its own.
    Component r = combo.getRenderer().getListCellRendererComponent(new JList(), combo.getItemAt(index), index, false, false);
    // A fixed 20 pixel height, with the renderer's preferred width.
    r.setSize(r.getPreferredSize().width, 20);
    BufferedImage img = image(r.getWidth(), 20);
    r.paint(img.createGraphics());
    return img;
  }

  static int ink(BufferedImage img) {
    return Ui.ink(img, 0, 0, img.getWidth(), img.getHeight());
  }

  @Test
  public void combosRoundTripAndRenderersPaint() throws Exception {
    edt(() -> {
      ColorComboBox colors = new ColorComboBox();
      colors.setColor(new Color(0x336699));
      assertEquals(new Color(0x336699), colors.getColor());
      assertTrue(ink(render(colors, 0)) > 0);
      DashPatternComboBox dashes = new DashPatternComboBox();
      dashes.setPattern(new float[] {8, 3});
      assertArrayEquals(new float[] {8, 3}, dashes.getPattern(), 0);
      dashes.setPattern(new float[] {2, 2});
      // {2, 2} is not one of the listed patterns, so no pattern is reported.
      assertNull(dashes.getPattern());
      dashes.setPattern(null);
      // null selects the solid pattern, read back as {10, 0}.
      assertArrayEquals(new float[] {10, 0}, dashes.getPattern(), 0);
      assertTrue(ink(render(dashes, 0)) > 2 * ink(render(dashes, 2))); // solid over {1, 8} dots
      LineWidthComboBox widths = new LineWidthComboBox();
      widths.setWidth(2.5f);
      assertEquals(2.5f, widths.getLineWidth(), 0);
      widths.setWidth(7f);
      // 7 is not a listed width, so -1 is returned.
      assertEquals(-1f, widths.getLineWidth(), 0);
      assertTrue(ink(render(widths, 7)) > 2 * ink(render(widths, 0))); // 6.0 over 0.5
      return null;
    });
  }

  @Test
  public void lineWidthsAndDashesWorkWhileModeIsSet() throws Exception {
    // Static state seen by every other test, hence the reset to 0 in finally.
    FontChooserPanel.mode = 1;
    try {
      edt(() -> {
        LineWidthComboBox widths = new LineWidthComboBox();
        widths.setWidth(2.5f);
        assertEquals(2.5f, widths.getLineWidth(), 0);
        // Clearing first shows that an unlisted width leaves the selection empty.
        widths.setSelectedIndex(-1);
        widths.setWidth(7f); // not in the list, nothing selected
        assertEquals(-1, widths.getSelectedIndex());
        assertEquals(0, ink(render(widths, -1))); // the empty selection draws no line
        assertEquals(0, ink(render(new DashPatternComboBox(), -1)));
        return null;
      });
    } finally {
      FontChooserPanel.mode = 0;
    }
  }

  @Test(timeout = 60000)
  public void colorComboPickOpensColorChooser() throws Exception {
    ColorComboBox colors = edt(() -> new ColorComboBox());
    JFrame f = edt(() -> {
      JFrame frame = new JFrame();
      frame.add(colors);
      frame.pack();
      frame.setVisible(true);
      return frame;
    });
    // Registered before the pick; it sets the chooser to orange and confirms with the default
    // button as soon as the dialog shows.
    Ui.whenShown(d -> !all(d.getContentPane(), JColorChooser.class).isEmpty(), d -> {
      all(d.getContentPane(), JColorChooser.class).get(0).setColor(Color.orange);
      d.getRootPane().getDefaultButton().doClick();
    });
    edt(() -> {
      // Picking index 3 opens the colour dialog that the callback above answers.
      colors.setSelectedIndex(3);
      f.dispose();
      return null;
    });
    assertEquals(Color.orange, colors.getColor());
  }

  @Test
  public void textFieldsLimitLengthAndTakeDigits() throws Exception {
    assertEquals("abc", new LimitedTextField("abcdef", 3).getText());
    assertEquals("abc", new LimitedTextField("abc", 10).getText());
    LimitedTextField full = new LimitedTextField("abc", 3);
    // The field is already at its 3 character limit, so the insert is refused.
    full.getDocument().insertString(1, "x", null); // beeps
    assertEquals("abc", full.getText());
    NumericTextField n = new NumericTextField(5);
    n.setText("-1a2");
    assertEquals("-12", n.getText());
    // The minus is dropped because it is not at offset 0, but the 3 is kept, giving -312.
    n.getDocument().insertString(1, "-3", null); // a minus only at the start
    assertEquals("-312", n.getText());
    // Cut to the 5 character limit.
    n.setText("1234567");
    assertEquals("12345", n.getText());
    n.setAllowNegative(false);
    n.setText("-1a2");
    assertEquals("12", n.getText());
    assertEquals("abc", new FixedWidthTextField("abcdef", 3).getText());
    NumberTextField b = new NumberTextField(4);
    // The 4 character limit keeps 1234 and the x is filtered out.
    b.setText("12345x");
    assertEquals("1234", b.getText());
    b.setText("-7x");
    assertEquals("-7", b.getText());
    b.setNegativeAllowed(false);
    b.setText("-7x");
    assertEquals("7", b.getText());
  }
}
