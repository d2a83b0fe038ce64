/*
 * Forwards each action event, with its icon editor, to IconEditor.onNoneRadioSelected, keeping no
 * state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorNoneRadioAction implements ActionListener {
    private final IconEditor editor;

    IconEditorNoneRadioAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onNoneRadioSelected(editor, e);
    }
}
