/*
 * Closes the preview dialog when its action fires, by disposing the dialog it was given at
 * construction.
 */
package lt.selmera.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
    private final SimplePrintPreviewDialog dialog;

    CloseActionListener(SimplePrintPreviewDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
