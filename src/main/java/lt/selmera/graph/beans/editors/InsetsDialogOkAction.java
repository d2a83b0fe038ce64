/*
 * Forwards each action event, with its dialog, to InsetsDialog.handleOk, keeping no state of its
 * own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsetsDialogOkAction implements ActionListener {
    private final InsetsDialog panel;

    InsetsDialogOkAction(InsetsDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        InsetsDialog.handleOk(panel, e);
    }
}
