package lt.selmera.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Signals the JVM to exit when the window is closed
 */
public class ExitOnCloseListener extends WindowAdapter {

    public void windowClosing(WindowEvent e) {
         System.exit(0);
    }
}
