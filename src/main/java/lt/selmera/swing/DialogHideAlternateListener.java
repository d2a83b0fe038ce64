/*
 * Action listener that hides the given font chooser dialog. It does the same as
 * DialogHideActionListener, but as a separate class.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogHideAlternateListener implements ActionListener {

    private final FontChooserDialog dialog;

    DialogHideAlternateListener(FontChooserDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
    }
}
