/*
 * Exercises the node types editor panel in a real frame: its table of types, the add and remove
 * buttons, and the dialogs opened from the icon and look columns. setUp gives each test a
 * one-entry list, counts property changes and shows the panel, and tearDown disposes the frame on
 * the event thread. type reads a row from the editor's current value, so assertions see what the
 * editor would hand out. pickColour, which other tests also use, waits for a colour dialog. It
 * sets the colour on the dialog's chooser and presses the dialog's first own button.
 */
package lt.selmera.graph.beans.editors;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lt.selmera.graph.beans.Ui;
import lt.selmera.graph.beans.data.NodeType;
import lt.selmera.graph.beans.data.PinViewData;
import lt.selmera.graph.beans.data.RectangularNodeData;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;
import lt.selmera.graph.beans.data.TextBlockData;
import lt.selmera.swing.FontChooserDialog;

public class NodeTypesEditorTest {
    NodeTypesPropertyEditor editor = new NodeTypesPropertyEditor();
    ArrayList original;
    NodeTypesEditorPanel panel;
    JTable table;
    JFrame frame;
    /**
     * The listener is added after setValue, so changes counts only the edits a test makes. The
     * tests expect it to rise once per committed edit and not at all on cancel.
     */
    int changes;

    @Before
    public void setUp() throws Exception {
        original = new ArrayList(Arrays.asList(new NodeType("a", "", new SimpleRectangularNodeData())));
        editor.setValue(original);
        editor.addPropertyChangeListener(e -> changes++);
        panel = (NodeTypesEditorPanel) editor.getCustomEditor();
        table = NodeTypesEditorPanel.getTable(panel);
        frame = Ui.frame(panel, 500, 300);
    }

    @After
    public void tearDown() throws Exception {
        Ui.edt(frame::dispose);
    }

    NodeType type(int row) {
        return (NodeType) ((ArrayList) editor.getValue()).get(row);
    }

    static List<JButton> buttons(JDialog d) {
        return Ui.buttons(d.getContentPane());
    }

    static void pickColour(Ui.Job opens, Color c) throws Exception {
        JDialog d = Ui.open(JDialog.class, opens);
        JColorChooser chooser = Ui.all(d.getContentPane(), JColorChooser.class).get(0);
        List<JButton> own = buttons(d);
        // The chooser holds JButtons of its own; removing them leaves only the dialog's buttons,
        // so own.get(0) is the dialog's first one.
        own.removeAll(Ui.buttons(chooser));
        // The colour is set and the event thread has finished before the click is queued, so the
        // dialog handles the click with the new colour already in place.
        Ui.edt(() -> chooser.setColor(c));
        Ui.click(own.get(0));
    }

    @Test
    public void listsAddsAndRemovesNodeTypes() throws Exception {
        assertEquals(1, table.getRowCount());
        assertEquals("a", table.getValueAt(0, 0));
        // The table works on a copy: the shown entry is not the object in the list given to
        // setValue, and original still has one entry after a row is removed below.
        assertNotSame(original.get(0), type(0));
        JButton add = Ui.buttons(panel).get(0), remove = NodeTypesEditorPanel.getRemoveButton(panel);
        assertFalse(remove.isEnabled());
        Ui.click(add);
        assertEquals(2, table.getRowCount());
        assertEquals(1, changes);
        // The name goes through the table's own cell editor, and stopCellEditing commits it into
        // the node type in the editor's value.
        Ui.edt(() -> { table.editCellAt(1, 0); ((JTextField) table.getEditorComponent()).setText("b"); table.getCellEditor().stopCellEditing(); });
        assertEquals("b", type(1).getName());

        Ui.edt(() -> table.setRowSelectionInterval(0, 0));
        assertTrue(remove.isEnabled());
        // Removing asks for confirmation in a dialog. Its first plain button confirms, the
        // selected first row goes, and b moves to row 0.
        JDialog confirm = Ui.open(JDialog.class, remove::doClick);
        Ui.click(buttons(confirm).get(0));
        assertEquals(1, table.getRowCount());
        assertEquals("b", type(0).getName());
        assertEquals(1, original.size());
    }

    @Test
    public void iconColumnEditsTheIconResourceThroughTheIconEditor() throws Exception {
        IconEditor icons = Ui.open(IconEditor.class, () -> { table.editCellAt(0, 1); ((JButton) table.getEditorComponent()).doClick(); });
        List<JRadioButton> radios = Ui.all(icons.getContentPane(), JRadioButton.class);
        // Clicking each radio button in turn must leave the icon dialog open; only its buttons
        // close it.
        for (JRadioButton radio : radios) {
            Ui.click(radio);
            assertTrue(icons.isShowing());
        }
        Ui.click(radios.get(1));
        Ui.edt(() -> Ui.all(icons.getContentPane(), JTextField.class).get(0).setText("icons/a.png"));
        List<JButton> bs = buttons(icons);
        // The second button commits: the dialog closes, the typed path becomes the icon resource
        // and exactly one change fires.
        Ui.click(bs.get(1));
        assertFalse(icons.isShowing());
        assertEquals("icons/a.png", type(0).getIconResource());
        assertEquals(1, changes);

        Ui.open(IconEditor.class, () -> { table.editCellAt(0, 1); ((JButton) table.getEditorComponent()).doClick(); });
        assertEquals("icons/a.png", Ui.all(icons.getContentPane(), JTextField.class).get(0).getText());
        // After switching to another radio button, the third button closes without committing, so
        // the icon resource and the change count stay as they were.
        Ui.click(radios.get(3));
        Ui.click(bs.get(2));
        assertEquals("icons/a.png", type(0).getIconResource());
        assertEquals(1, changes);
    }

    @Test
    public void nodeEditorDialogEditsTheLookOkWritesBackCancelLeaves() throws Exception {
        // Opening the look dialog is kept in a Job because the test opens it twice, first to
        // commit and then to cancel.
        Ui.Job openDialog = () -> { table.editCellAt(0, 2); ((JButton) table.getEditorComponent()).doClick(); };
        NodeEditorDialog dialog = Ui.open(NodeEditorDialog.class, openDialog);
        List<JButton> bs = buttons(dialog);
        // Two buttons of the look dialog each open a colour dialog; as the checks after OK show,
        // these picks become the node's background and foreground.
        pickColour(bs.get(3)::doClick, Color.orange);
        pickColour(bs.get(5)::doClick, Color.blue);
        // Clicking the second check box turns output off, while input stays enabled.
        Ui.click(Ui.all(dialog.getContentPane(), JCheckBox.class).get(1));

        // Another button opens a TextBlockEditor for the node's body, and from that editor a
        // FontChooserDialog and an InsetsDialog are opened in turn.
        TextBlockEditor body = Ui.open(TextBlockEditor.class, bs.get(7)::doClick);
        Ui.edt(() -> Ui.all(body.getContentPane(), JTextArea.class).get(0).setText("body"));
        List<JButton> bodyButtons = buttons(body);
        FontChooserDialog fonts = Ui.open(FontChooserDialog.class, bodyButtons.get(1)::doClick);
        Ui.edt(() -> TextBlockEditor.getFontChooser(body).setFont(new Font("Serif", Font.PLAIN, 18)));
        pickColour(() -> TextBlockEditor.getFontChooser(body).setColor(Color.red), Color.red);
        List<JButton> fontButtons = Ui.buttons(fonts.getContentPane());
        Ui.click(fontButtons.get(fontButtons.size() - 2));
        InsetsDialog insets = Ui.open(InsetsDialog.class, bodyButtons.get(2)::doClick);
        List<JTextField> sides = Ui.all(insets.getContentPane(), JTextField.class);
        Ui.edt(() -> { for (int i = 0; i < 4; i++) sides.get(i).setText("" + (i + 1)); });
        Ui.click(buttons(insets).get(0));
        // The insets dialog writes its four values back into the text editor's insets field as
        // comma-separated text.
        assertEquals("1,2,3,4", TextBlockEditor.getInsetsField(body).getText());
        Ui.click(bodyButtons.get(bodyButtons.size() - 2));
        NodeEditorDialog d = dialog;
        Ui.edt(() -> d.setLocation(0, 0));
        Thread.sleep(500);
        // None of these nested edits has reached the editor's value yet; changes stays 0 until the
        // look dialog's first button commits them.
        assertEquals(0, changes);
        Ui.click(bs.get(0));

        SimpleRectangularNodeData node = (SimpleRectangularNodeData) type(0).getNodeViewData();
        assertEquals(Color.orange, node.getBackground());
        assertEquals(Color.blue, node.getForeground());
        assertTrue(node.isInputEnabled());
        assertFalse(node.isOutputEnabled());
        TextBlockData text = (TextBlockData) node.getBodyBlockData();
        assertEquals("body", text.getText());
        assertEquals(new Font("Serif", Font.PLAIN, 18), text.getFont());
        assertEquals(Color.red, text.getColor());
        assertEquals(new Insets(1, 2, 3, 4), text.getInsets());
        assertEquals(1, changes);

        // Reopening, picking green and pressing the second button cancels: the node object and its
        // orange background are left as they were.
        dialog = Ui.open(NodeEditorDialog.class, openDialog);
        pickColour(buttons(dialog).get(3)::doClick, Color.green);
        Ui.click(buttons(dialog).get(1));
        assertSame(node, type(0).getNodeViewData());
        assertEquals(Color.orange, node.getBackground());
    }

    @Test
    public void nodeEditorKeepsARectangularTypeWithItsPins() throws Exception {
        RectangularNodeData rect = new RectangularNodeData();
        rect.setOrientation(RectangularNodeData.ORIENTATION_VERTICAL);
        rect.addInputPin(new PinViewData());
        rect.addInputPin(new PinViewData());
        rect.addOutputPin(new PinViewData());
        // The type's template is replaced by a vertical RectangularNodeData with two input pins
        // and one output pin before the dialog opens, so the dialog starts from that template.
        Ui.edt(() -> type(0).setNodeViewData(rect));
        NodeEditorDialog dialog = Ui.open(NodeEditorDialog.class, () -> { table.editCellAt(0, 2); ((JButton) table.getEditorComponent()).doClick(); });
        JTable pins = NodeEditorDialog.getInputTable(dialog);
        TextBlockEditor pinText = Ui.open(TextBlockEditor.class, () -> { pins.editCellAt(0, 2); ((JButton) pins.getEditorComponent()).doClick(); });
        Ui.edt(() -> Ui.all(pinText.getContentPane(), JTextArea.class).get(0).setText("in"));
        Ui.click(buttons(pinText).get(4));
        // Committing the pin's text dialog also ends the input table's cell edit.
        assertFalse(pins.isEditing());
        Ui.click(buttons(dialog).get(0));

        // After OK the node is still a RectangularNodeData with the same orientation and pin
        // counts, and the first input pin carries the new text.
        RectangularNodeData kept = (RectangularNodeData) type(0).getNodeViewData();
        assertEquals(RectangularNodeData.ORIENTATION_VERTICAL, kept.getOrientation());
        assertEquals(2, kept.getInputPins().size());
        assertEquals(1, kept.getOutputPins().size());
        assertEquals("in", ((TextBlockData) ((PinViewData) kept.getInputPins().get(0)).getBodyBlockData()).getText());
    }
}
