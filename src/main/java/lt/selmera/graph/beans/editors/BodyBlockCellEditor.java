/*
 * Table cell editor for BodyBlockData values that shows each cell as a flat white button labelled
 * with the value's text. Clicking the button runs a ShowDialogListener built around one
 * TextBlockEditor, whose OK and cancel listeners are an ApplyListener and a ResetListener. The
 * current value lives in a single field: getTableCellEditorComponent loads it and
 * getCellEditorValue returns it. The package-level static helpers let other classes in the package
 * read or replace that field, reach the button, and fire the editing-stopped or editing-canceled
 * events, which AbstractCellEditor keeps protected.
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
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import lt.selmera.graph.beans.data.BodyBlockData;

class BodyBlockCellEditor extends AbstractCellEditor implements TableCellEditor {
    private final JButton button;
    private BodyBlockData value = null;

    public BodyBlockCellEditor() {
        button = new JButton("");
        button.setBackground(Color.white);
        button.setBorderPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setFocusPainted(false);
        // One TextBlockEditor is created per cell editor and reused for every cell this editor
        // edits.
        final TextBlockEditor textBlockEditor = new TextBlockEditor();
        ActionListener okListener = new ApplyListener(this, textBlockEditor);
        ActionListener cancelListener = new ResetListener(this);
        textBlockEditor.setOkListener(okListener);
        textBlockEditor.setCancelListener(cancelListener);
        ShowDialogListener listener = new ShowDialogListener(this, textBlockEditor);
        button.addActionListener(listener);
    }

    public Object getCellEditorValue() {
        return value;
    }

    /**
     * Expects a non-null BodyBlockData, and the label comes from its toString.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        button.setText(value.toString());
        this.value = (BodyBlockData) value;
        return button;
    }

    /**
     * Mouse events need a double click or more, while any other event, or null, starts editing at
     * once.
     */
    public boolean isCellEditable(EventObject eventObject) {
        if (eventObject instanceof MouseEvent) {
            return (((MouseEvent) eventObject).getClickCount() >= 2);
        } else {
            return true;
        }
    }

    static BodyBlockData setValue(BodyBlockCellEditor editor, BodyBlockData value) {
        editor.value = value;
        return value;
    }

    static void notifyEditingStopped(BodyBlockCellEditor editor) {
        editor.fireEditingStopped();
    }

    static void notifyEditingCanceled(BodyBlockCellEditor editor) {
        editor.fireEditingCanceled();
    }

    static BodyBlockData getValue(BodyBlockCellEditor editor) {
        return editor.value;
    }

    static JButton getButton(BodyBlockCellEditor editor) {
        return editor.button;
    }
}
