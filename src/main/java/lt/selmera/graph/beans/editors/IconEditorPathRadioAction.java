/*
 * Forwards each action event, with its icon editor, to IconEditor.onPathRadioSelected, keeping no
 * state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorPathRadioAction implements ActionListener {
    private final IconEditor editor;

    IconEditorPathRadioAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onPathRadioSelected(editor, e);
    }
}
