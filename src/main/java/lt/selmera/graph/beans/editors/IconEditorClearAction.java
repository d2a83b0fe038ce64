package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorClearAction implements ActionListener {
    private final IconEditor editor;

    IconEditorClearAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onNoneRadioSelected(editor, e);
    }
}
