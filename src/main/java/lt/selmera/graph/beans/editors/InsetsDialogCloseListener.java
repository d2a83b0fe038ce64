/*
 * Passes window-closing events to InsetsDialog.handleWindowClosing; other window events use
 * WindowAdapter's empty methods.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InsetsDialogCloseListener extends WindowAdapter {
	
	private final InsetsDialog owner;
	
	InsetsDialogCloseListener(InsetsDialog inner) {
		super();
		this.owner = inner;
	}
	
	@Override
	public void windowClosing(WindowEvent e) { 
		InsetsDialog.handleWindowClosing(owner, e);
	}

}
