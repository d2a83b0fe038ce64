/*
 * Drives the link view editor and the transparent colour editor through their Swing panels and
 * their paintValue output. The first test shows the link editor's panel in a real frame and picks
 * a colour through the colour combo box and the dialog it opens. It then checks the new value, the
 * single change event, the other combos' selections, the colour on screen in the preview and the
 * generated Java string. The other tests paint values into offscreen images and exercise the
 * colour editor's text form and its chooser. contains is the pixel check they share, tolerant of
 * antialiased edges.
 */
package lt.selmera.graph.beans.editors;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSlider;

import org.junit.Test;

import lt.selmera.graph.beans.Ui;
import lt.selmera.graph.beans.data.LinkViewData;
import lt.selmera.swing.AlphaColorChooser;
import lt.selmera.swing.ColorComboBox;

public class LinkAndColourEditorTest {

    @Test
    public void linkEditorPanelPicksTheColourShowsItInThePreviewAndFires() throws Exception {
        LinkViewPropertyEditor editor = new LinkViewPropertyEditor();
        LinkViewData link = new LinkViewData();
        link.setRoutingStyle(LinkViewData.ROUTING_STYLE_ELBOW);
        link.setLineStyle(LinkViewData.LINE_STYLE_DASHED);
        link.setLineWidth(3);
        link.setStartConnectorStyle(LinkViewData.START_CONNECTOR_STYLE_DOT);
        link.setEndConnectorStyle(LinkViewData.END_CONNECTOR_STYLE_ARROW);
        editor.setValue(link);
        int[] changes = new int[1];
        editor.addPropertyChangeListener(e -> changes[0]++);
        LinkViewEditorPanel panel = (LinkViewEditorPanel) editor.getCustomEditor();
        JFrame frame = Ui.frame(panel, 420, 400);
        try {
            ColorComboBox colours = Ui.all(panel, ColorComboBox.class).get(0);
            int before = changes[0];
            // Selecting that combo item is expected to open a colour dialog, which pickColour
            // answers with magenta. The sleep that follows gives the preview time to repaint
            // before the screen capture.
            NodeTypesEditorTest.pickColour(() -> colours.setSelectedIndex(5), Color.magenta);
            Thread.sleep(300);
            LinkViewData value = (LinkViewData) editor.getValue();
            assertEquals(Color.magenta, value.getColor());
            assertEquals(before + 1, changes[0]);
            // The value after the pick is a new LinkViewData, not the object handed to setValue.
            assertNotSame(link, value);
            // the combos, whose items all show the same hidden text, opened on the value and kept it
            List<JComboBox> combos = Ui.all(panel, JComboBox.class);
            combos.removeIf(c -> c instanceof ColorComboBox);
            int[] shown = combos.stream().mapToInt(JComboBox::getSelectedIndex).toArray();
            assertArrayEquals(new int[] {1, 1, 2, 2, 1}, shown); // routing, style, width, start, end
            assertEquals(LinkViewData.ROUTING_STYLE_ELBOW, value.getRoutingStyle());
            assertEquals(LinkViewData.LINE_STYLE_DASHED, value.getLineStyle());
            assertEquals(3, value.getLineWidth());
            assertEquals(LinkViewData.START_CONNECTOR_STYLE_DOT, value.getStartConnectorStyle());
            assertEquals(LinkViewData.END_CONNECTOR_STYLE_ARROW, value.getEndConnectorStyle());
            LinkPreviewPanel preview = Ui.all(panel, LinkPreviewPanel.class).get(0);
            Point p = preview.getLocationOnScreen();
            // The strip is 3 pixels either side of the preview's centre column and covers its full
            // height. For a preview 200 wide, that is x from 97 to 103 relative to the preview.
            Rectangle line = new Rectangle(p.x + preview.getWidth() / 2 - 3, p.y, 7, preview.getHeight()); // the elbow
            assertTrue(contains(Ui.ROBOT.createScreenCapture(line), Color.magenta));
            // The generated code writes the picked colour as its RGB components; for magenta these
            // are 255, 0 and 255.
            assertTrue(editor.getJavaInitializationString().contains("new java.awt.Color(255, 0, 255)"));
            // The line style combo's index is set equal to the style constant, and the editor's
            // value follows the change at once.
            Ui.edt(() -> combos.get(1).setSelectedIndex(LinkViewData.LINE_STYLE_DOTED));
            assertEquals(LinkViewData.LINE_STYLE_DOTED, ((LinkViewData) editor.getValue()).getLineStyle());
        } finally {
            // The frame is disposed on the event thread in finally, so it closes even when an
            // assertion fails.
            Ui.edt(frame::dispose);
        }
    }

    /** Whether a pixel of img differs from c by less than 16 over the three channels (lines are antialiased). */
    static boolean contains(BufferedImage img, Color c) {
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) {
                Color p = new Color(img.getRGB(x, y));
                // The three channel differences are summed. Against magenta (255, 0, 255), the
                // pixel (250, 5, 250) gives 5+5+5 = 15 and matches, while (255, 8, 247) gives
                // 0+8+8 = 16 and does not.
                if (Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen()) + Math.abs(p.getBlue() - c.getBlue()) < 16)
                    return true;
            }
        // Reached when no pixel is close enough; an image with no pixels also gives false.
        return false;
    }

    @Test
    public void linkEditorPaintsTheValueInTheGivenBox() {
        LinkViewPropertyEditor editor = new LinkViewPropertyEditor();
        LinkViewData link = new LinkViewData();
        link.setColor(Color.red);
        link.setLineWidth(3);
        editor.setValue(link);
        BufferedImage img = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        // The box starts at (100, 50) and is 200 by 50, so its centre is (200, 75). The 10 by 10
        // sample at (195, 70) covers that centre, while the left 100 columns lie outside the box
        // and must stay free of red.
        editor.paintValue(img.createGraphics(), new Rectangle(100, 50, 200, 50));
        assertTrue(contains(img.getSubimage(195, 70, 10, 10), Color.red));
        assertFalse(contains(img.getSubimage(0, 0, 100, 100), Color.red));
    }

    @Test
    public void transparentColourEditorEditsAlphaColoursAsTextAndInTheChooser() {
        TransparentColorPropertyEditor editor = new TransparentColorPropertyEditor();
        editor.setValue(new Color(10, 20, 30, 40));
        // The text form is four comma-separated integers in red, green, blue, alpha order.
        assertEquals("10,20,30,40", editor.getAsText());
        editor.setAsText("1,2,3,4");
        assertEquals(new Color(1, 2, 3, 4), editor.getValue());
        assertEquals(new Color(1, 2, 3, 4).getAlpha(), ((Color) editor.getValue()).getAlpha());
        // Three values, a non-number or an empty string are each refused with
        // IllegalArgumentException, and the previous colour stays the value.
        for (String bad : new String[] {"1,2,3", "1,2,x,4", ""}) {
            try {
                editor.setAsText(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
                assertEquals(new Color(1, 2, 3, 4), editor.getValue());
            }
        }

        AlphaColorChooser chooser = (AlphaColorChooser) editor.getCustomEditor();
        assertEquals(new Color(1, 2, 3, 4), chooser.getColor());
        // The RGB part comes from the chooser's selection model and the alpha from the first
        // slider in its preview panel. The editor's value combines both.
        chooser.getSelectionModel().setSelectedColor(new Color(200, 100, 50));
        Ui.all(chooser.getPreviewPanel(), JSlider.class).get(0).setValue(128);
        assertEquals(new Color(200, 100, 50, 128), editor.getValue());
        assertEquals("200,100,50,128", editor.getAsText());

        BufferedImage img = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
        editor.paintValue(img.createGraphics(), new Rectangle(0, 0, 100, 20));
        assertNotEquals(0, img.getRGB(2, 10));
    }
}
