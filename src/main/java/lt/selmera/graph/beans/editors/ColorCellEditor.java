/*
 * Table cell editor for Color values that paints a borderless button in the cell's colour. Through
 * ColorActionListener, clicking the button opens a modal JColorChooser dialog that the constructor
 * builds once. The dialog's OK and cancel buttons are wired to a ColorChooserOkListener and a
 * ColorChooserCancelListener. The chosen colour is kept in the color field that getCellEditorValue
 * returns. Static helpers give other classes in the package access to that field, the button and
 * the protected fire methods.
 */
package lt.selmera.graph.beans.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

class ColorCellEditor extends AbstractCellEditor implements TableCellEditor {
    private Color color = null;

    private final JButton button;

    public ColorCellEditor() {
        button = new JButton("");
        button.setBorderPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setFocusPainted(false);

        // The chooser and its dialog are shared by every cell this editor handles, and the dialog
        // is modal with the button as its parent component.
        final JColorChooser colorChooser = new JColorChooser();
        ActionListener okListener = new ColorChooserOkListener(this, colorChooser);
        ActionListener cancelListener = new ColorChooserCancelListener(this);
        String windowLabel = transformChars("");
        final JDialog dialog = JColorChooser.createDialog(button, windowLabel, true,
                colorChooser, okListener, cancelListener);
        ActionListener listener = new ColorActionListener(this, colorChooser, dialog);
        button.addActionListener(listener);
    }


    public Object getCellEditorValue() {
        return color;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
        // A non-Color value throws ClassCastException, and a null value clears the button's own
        // background so it takes its parent's.
        color = (Color) value;
        button.setBackground(color);
        return button;
    }

    public boolean isCellEditable(EventObject eventObject) {
        if (eventObject instanceof MouseEvent) {
            return (((MouseEvent) eventObject).getClickCount() >= 2);
        } else {
            return true;
        }
    }

    static Color setColor(ColorCellEditor editor, Color color) {
        editor.color = color;
        return color;
    }

    static void stopEditing(ColorCellEditor editor) {
        editor.fireEditingStopped();
    }

    static void cancelEditing(ColorCellEditor editor) {
        editor.fireEditingCanceled();
    }

    static Color getColor(ColorCellEditor editor) {
        return editor.color;
    }

    static JButton getButton(ColorCellEditor editor) {
        return editor.button;
    }

    // XORs every character with a five-character repeating key
    private static String transformChars(String transform) {
        char[] chars = transform.toCharArray();
        int legth = chars.length;
        int index = 0;
        while (index < legth) {
            // The key entry is picked by index % 5, so index 7 reuses the value for index 2, and
            // because XOR is its own inverse, running the result through again restores the input.
            chars[index] = ((char) (chars[index] ^ (index % 5 == 3 ? 24 :
                                (index % 5 == 2 ? 110 :
                                    (index % 5 == 1 ? 29 :
                                        (index % 5 == 0 ? 35 : 101
                                        ))))));
            index++;
        }
        return new String(chars);
    }
}
