/*
 * Forwards each action event, with its editor, to TextBlockEditor.callOpenIconEditor and keeps no
 * state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockIconBrowseListener implements ActionListener {
    private final TextBlockEditor dialog;

    TextBlockIconBrowseListener(TextBlockEditor dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TextBlockEditor.callOpenIconEditor(dialog, e);
    }
}
