/*
 * Forwards each action event, with its dialog, to InsetsDialog.handleCancel, keeping no state of
 * its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsetsDialogCancelAction implements ActionListener {
    private final InsetsDialog panel;

    InsetsDialogCancelAction(InsetsDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        InsetsDialog.handleCancel(panel, e);
    }
}
