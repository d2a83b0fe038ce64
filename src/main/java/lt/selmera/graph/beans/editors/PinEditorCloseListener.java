package lt.selmera.graph.beans.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PinEditorCloseListener extends WindowAdapter {
	
	private final NodeEditorDialog owner;
	
	PinEditorCloseListener(NodeEditorDialog inner) {
		super();
		this.owner = inner;
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		NodeEditorDialog.onWindowClosing(owner, e);
	}
	
	
}
