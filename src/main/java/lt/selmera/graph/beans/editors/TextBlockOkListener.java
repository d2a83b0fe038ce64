/*
 * Passes each action event, together with the editor it was built for, to
 * TextBlockEditor.callOnOk.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockOkListener implements ActionListener {
    private final TextBlockEditor dialog;

    TextBlockOkListener(TextBlockEditor dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TextBlockEditor.callOnOk(dialog, e);
    }
}
