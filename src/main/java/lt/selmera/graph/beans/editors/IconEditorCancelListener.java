/*
 * Cancels editing on the string cell editor it was built with whenever its action fires, whatever
 * the event says.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorCancelListener implements ActionListener {
    private final StringCellEditor editor;

    IconEditorCancelListener(StringCellEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        StringCellEditor.cancelEditing(editor);
    }
}
