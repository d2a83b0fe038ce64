/*
 * Forwards each action event, together with the editor it was built for, to
 * TextBlockEditor.callUpdateIconModels, unchanged.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockIconDirectionListener implements ActionListener {
    private final TextBlockEditor dialog;

    TextBlockIconDirectionListener(TextBlockEditor dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TextBlockEditor.callUpdateIconModels(dialog, e);
    }
}
