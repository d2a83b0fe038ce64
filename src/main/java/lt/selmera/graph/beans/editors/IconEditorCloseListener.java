/*
 * Window listener that passes a window-closing event, with its owning IconEditor, to
 * IconEditor.onWindowClosing. All other window events keep WindowAdapter's empty handlers.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class IconEditorCloseListener extends WindowAdapter {
	
	private final IconEditor owner;
	
	IconEditorCloseListener(IconEditor inner) {
		super();
		this.owner = inner;
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		IconEditor.onWindowClosing(owner, e);
	}
	
	
}
