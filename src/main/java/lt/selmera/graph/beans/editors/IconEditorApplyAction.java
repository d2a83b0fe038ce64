package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorApplyAction implements ActionListener {
    private final IconEditor editor;

    IconEditorApplyAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onPathFieldAction(editor, e);
    }
}
