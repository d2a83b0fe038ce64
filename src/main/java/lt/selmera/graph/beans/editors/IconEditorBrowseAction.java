/*
 * Forwards each action event, with its icon editor, to IconEditor.onBrowseClicked, keeping no
 * state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorBrowseAction implements ActionListener {
    private final IconEditor editor;

    IconEditorBrowseAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onBrowseClicked(editor, e);
    }
}
