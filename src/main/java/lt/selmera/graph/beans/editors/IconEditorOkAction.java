/*
 * OK button listener that hands each click and its event to IconEditor.onOkClicked for the
 * IconEditor it was built with.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorOkAction implements ActionListener {
    private final IconEditor editor;

    IconEditorOkAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onOkClicked(editor, e);
    }
}
