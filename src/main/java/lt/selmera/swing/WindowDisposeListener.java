/*
 * Disposes a window as soon as it is hidden; the component that fires the event must be a Window,
 * or the cast fails.
 */
package lt.selmera.swing;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class WindowDisposeListener extends ComponentAdapter {

	public void componentHidden(ComponentEvent e) {
		((Window)e.getComponent()).dispose();
	}
	
}
