/*
 * Window listener that hides a closing window instead of disposing it.
 */
package lt.selmera.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class HideOnCloseListener extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
        e.getWindow().setVisible(false);
    }
}
