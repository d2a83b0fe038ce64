/*
 * Hands each action event to TextBlockEditor.callOpenInsetsEditor together with the editor it was
 * constructed for; it holds no other state.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockInsetsEditListener implements ActionListener {
    private final TextBlockEditor dialog;

    TextBlockInsetsEditListener(TextBlockEditor dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TextBlockEditor.callOpenInsetsEditor(dialog, e);
    }
}
