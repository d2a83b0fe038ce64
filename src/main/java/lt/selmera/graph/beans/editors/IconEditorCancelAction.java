/*
 * Cancel button listener that passes each click and its event to IconEditor.onCancelClicked for
 * the IconEditor given at construction.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorCancelAction implements ActionListener {
    private final IconEditor editor;

    IconEditorCancelAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onCancelClicked(editor, e);
    }
}
