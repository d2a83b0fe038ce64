/*
 * On each action, writes the icon editor's current value into the string cell editor as its text,
 * then stops editing.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorOkListener implements ActionListener {
    private final StringCellEditor editor;
    private final IconEditor iconEditor;

    IconEditorOkListener(StringCellEditor editor, IconEditor iconEditor) {
        this.editor = editor;
        this.iconEditor = iconEditor;
    }

    public void actionPerformed(ActionEvent e) {
        // The text is set before editing stops, so the stop step finds the icon editor's value
        // already stored.
        StringCellEditor.setText(editor, iconEditor.getValue());
        StringCellEditor.stopEditing(editor);
    }
}
