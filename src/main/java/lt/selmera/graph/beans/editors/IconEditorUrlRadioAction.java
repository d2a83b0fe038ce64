/*
 * Forwards each action event, with its icon editor, to IconEditor.onUrlRadioSelected, keeping no
 * state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorUrlRadioAction implements ActionListener {
    private final IconEditor editor;

    IconEditorUrlRadioAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onUrlRadioSelected(editor, e);
    }
}
