/*
 * On each action event, reads the icon editor's current value and writes it as the text of the
 * editor's icon resource field, replacing what was there.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockIconEditorOkListener implements ActionListener {
    private final TextBlockEditor dialog;

    TextBlockIconEditorOkListener(TextBlockEditor dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TextBlockEditor.getIconResourceField(dialog).setText(TextBlockEditor.getIconEditor(dialog).getValue());
    }
}
