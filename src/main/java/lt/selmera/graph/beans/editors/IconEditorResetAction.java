package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorResetAction implements ActionListener {
    private final IconEditor editor;

    IconEditorResetAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onUrlRadioSelected(editor, e);
    }
}
