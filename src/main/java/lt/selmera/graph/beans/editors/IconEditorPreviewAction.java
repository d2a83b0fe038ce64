package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconEditorPreviewAction implements ActionListener {
    private final IconEditor editor;

    IconEditorPreviewAction(IconEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        IconEditor.onBrowseClicked(editor, e);
    }
}
