/*
 * Routes each action event to TextBlockEditor.callCommitInsets with the editor it holds; it does
 * no work of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockInsetsFieldListener implements ActionListener {
    private final TextBlockEditor dialog;

    TextBlockInsetsFieldListener(TextBlockEditor dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TextBlockEditor.callCommitInsets(dialog, e);
    }
}
