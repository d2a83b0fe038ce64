/*
 * Forwards each action event, with its icon editor, to IconEditor.onResourceRadioSelected and
 * keeps no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorResourceRadioAction implements ActionListener {
    private final IconEditor editor;

    IconEditorResourceRadioAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onResourceRadioSelected(editor, e);
    }
}
