/*
 * Table cell editor for String values that shows the text on a flat, left-aligned white button.
 * Clicking the button runs a ShowIconEditorAction with one IconEditor created here, whose OK and
 * cancel listeners are an IconEditorOkListener and an IconEditorCancelListener.
 * getTableCellEditorComponent fills the text field and getCellEditorValue returns it. Static
 * helpers let other classes in the package read or replace the text, reach the button, and fire
 * the editing-stopped or editing-canceled events.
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
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

class StringCellEditor extends AbstractCellEditor implements TableCellEditor {
    private String text = null;

    private final JButton button;

    public StringCellEditor() {
        button = new JButton("");
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setBackground(Color.white);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        // A single IconEditor serves every cell this editor handles.
        final IconEditor imageEditor = new IconEditor();
        ActionListener okListener = new IconEditorOkListener(this, imageEditor);
        ActionListener cancelListener = new IconEditorCancelListener(this);
        imageEditor.setOkListener(okListener);
        imageEditor.setCancelListener(cancelListener);
        ShowIconEditorAction listener = new ShowIconEditorAction(this, imageEditor);
        button.addActionListener(listener);
    }

    public Object getCellEditorValue() {
        return text;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
        // A non-String value throws ClassCastException, and null leaves the button with no text.
        text = (String) value;
        button.setText(text);
        return button;
    }

    public boolean isCellEditable(EventObject eventObject) {
        // Starts as true, so any non-mouse event, or null, begins editing, while a mouse event
        // needs two or more clicks.
        boolean ok = true;
        if (eventObject instanceof MouseEvent) {
            ok = (((MouseEvent) eventObject).getClickCount() >= 2);
        }
        return ok;
    }

    static String setText(StringCellEditor editor, String text) {
        editor.text = text;
        return text;
    }

    static void stopEditing(StringCellEditor editor) {
        editor.fireEditingStopped();
    }

    static void cancelEditing(StringCellEditor editor) {
        editor.fireEditingCanceled();
    }

    static String getText(StringCellEditor editor) {
        return editor.text;
    }

    static JButton getButton(StringCellEditor editor) {
        return editor.button;
    }
}
