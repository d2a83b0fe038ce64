/*
 * Passes window-closing events to NodeEditorDialog.onWindowClosing with its dialog; other window
 * events fall to WindowAdapter's empty methods.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EditorPanelCloseListener extends WindowAdapter {
	
	private final NodeEditorDialog owner;
	
	EditorPanelCloseListener(NodeEditorDialog inner) {
		super();
		this.owner = inner;
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		NodeEditorDialog.onWindowClosing(owner, e);
	}
	
	
}
