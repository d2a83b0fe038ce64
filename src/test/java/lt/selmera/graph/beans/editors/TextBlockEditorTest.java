/*
 * Tests the text block editor dialog and the insets text format it uses. parseInsets accepts four
 * values or one, reads an empty string as all zeros, and returns null for anything else;
 * formatInsets writes the four values back. The dialog tests set a block, type into its fields,
 * and check when values reach the editor's working block and that closing leaves the original
 * block untouched. leave fakes a focus loss by calling each focus listener directly, so it does
 * not depend on which window has focus.
 */
package lt.selmera.graph.beans.editors;

import static org.junit.Assert.*;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import lt.selmera.graph.beans.Ui;
import lt.selmera.graph.beans.data.TextBlockData;

public class TextBlockEditorTest {

    @Test
    public void insetsParseFourOrOneValuesAndFormatBack() {
        assertEquals(new Insets(1, 2, 3, 4), InsetsDialog.parseInsets("1,2,3,4"));
        // A single value applies to all four sides.
        assertEquals(new Insets(7, 7, 7, 7), InsetsDialog.parseInsets("7"));
        assertEquals(new Insets(0, 0, 0, 0), InsetsDialog.parseInsets(""));
        for (String bad : new String[] {"1,2", "1,2,3,-4", "-1", "a", "1,2,3,4,5"})
            assertNull(bad, InsetsDialog.parseInsets(bad));
        assertEquals("1,2,3,4", InsetsDialog.formatInsets(new Insets(1, 2, 3, 4)));
    }

    @Test
    public void fieldsCommitOnActionAndFocusLossCancelAndClosingLeaveTheBlock() throws Exception {
        TextBlockEditor editor = new TextBlockEditor();
        int[] cancels = new int[1];
        editor.setCancelListener(e -> cancels[0]++);
        TextBlockData block = new TextBlockData();
        block.setText("x");
        JTextField insets = TextBlockEditor.getInsetsField(editor);
        Ui.edt(() -> editor.setBlock(block));
        // A new TextBlockData shows insets of 5 on each side.
        assertEquals("5,5,5,5", insets.getText());
        // An action event parses the single 2 and rewrites the field in four-value form, and the
        // editor's working block takes the new insets.
        Ui.edt(() -> { insets.setText("2"); insets.postActionEvent(); });
        assertEquals("2,2,2,2", insets.getText());
        assertEquals(new Insets(2, 2, 2, 2), ((TextBlockData) editor.getBlock()).getInsets());
        // Leaving the field with unparsable text restores the last valid value instead of
        // committing the text.
        Ui.edt(() -> leave(insets, "x"));
        assertEquals("2,2,2,2", insets.getText());
        // a gap typed for a block without icon waits for OK
        JTextField gap = Ui.all(editor.getContentPane(), JTextField.class).get(2);
        Ui.edt(() -> leave(gap, "3"));
        assertEquals("3", gap.getText());

        JDialog shown = Ui.open(TextBlockEditor.class, editor::show);
        // The sixth plain button closes the dialog, and a window closing event does the same; both
        // calls reach the cancel listener. The block passed to setBlock still has insets of 5, so
        // the edits only ever touched the editor's own working block.
        Ui.click(Ui.buttons(shown.getContentPane()).get(5));
        assertFalse(editor.isShowing());
        Ui.open(TextBlockEditor.class, editor::show);
        Ui.edt(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
        assertFalse(editor.isShowing());
        assertEquals(2, cancels[0]);
        assertEquals(new Insets(5, 5, 5, 5), block.getInsets());
        Ui.edt(editor::dispose);
    }

    static void leave(JTextField field, String text) {
        field.setText(text);
        for (java.awt.event.FocusListener l : field.getFocusListeners())
            l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    }

    @Test
    public void iconBrowseOpensTheIconEditorAndItsOkFillsTheField() throws Exception {
        TextBlockEditor editor = new TextBlockEditor();
        Ui.edt(() -> editor.setBlock(new TextBlockData()));
        // the browse button is disabled here: the icon mode items are hidden and all read as "text only"
        JButton browse = Ui.buttons(editor.getContentPane()).get(3);
        // The browse action is reached by calling its first action listener directly. The
        // IconEditor's second button then copies the typed path into the icon resource field.
        IconEditor icons = Ui.open(IconEditor.class, () -> browse.getActionListeners()[0].actionPerformed(
                new ActionEvent(browse, 0, null)));
        List<JRadioButton> radios = Ui.all(icons.getContentPane(), JRadioButton.class);
        Ui.click(radios.get(0));
        Ui.edt(() -> Ui.all(icons.getContentPane(), JTextField.class).get(0).setText("/a.png"));
        Ui.click(Ui.buttons(icons.getContentPane()).get(1));
        assertEquals("/a.png", TextBlockEditor.getIconResourceField(editor).getText());
        Ui.edt(() -> { icons.dispose(); editor.dispose(); });
    }

    @Test
    public void okWritesBackTheAlignmentsItShowed() throws Exception {
        TextBlockEditor editor = new TextBlockEditor();
        TextBlockData block = new TextBlockData();
        block.setHorizontalAlignment(TextBlockData.HORIZONTAL_ALIGNMENT_RIGHT);
        block.setVerticalAlignment(TextBlockData.VERTICAL_ALIGNMENT_TOP);
        Ui.edt(() -> editor.setBlock(block));
        JDialog shown = Ui.open(TextBlockEditor.class, editor::show);
        // Pressing this button without any change must keep the right and top alignments the
        // dialog was given.
        Ui.click(Ui.buttons(shown.getContentPane()).get(4));
        TextBlockData kept = (TextBlockData) editor.getBlock();
        assertEquals(TextBlockData.HORIZONTAL_ALIGNMENT_RIGHT, kept.getHorizontalAlignment());
        assertEquals(TextBlockData.VERTICAL_ALIGNMENT_TOP, kept.getVerticalAlignment());
        Ui.edt(editor::dispose);
    }
}
