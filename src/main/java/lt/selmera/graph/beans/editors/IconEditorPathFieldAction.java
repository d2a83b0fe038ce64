/*
 * Forwards each action event, with its icon editor, to IconEditor.onPathFieldAction, keeping no
 * state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorPathFieldAction implements ActionListener {
    private final IconEditor editor;

    IconEditorPathFieldAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onPathFieldAction(editor, e);
    }
}
