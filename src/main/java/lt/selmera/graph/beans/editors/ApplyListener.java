/*
 * Action listener that commits the text-block dialog's result into a body-block cell editor.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the dialog's block and stops cell editing.
 * 
 * 
 */
class ApplyListener implements ActionListener {
	
	private final TextBlockEditor dialog;
	
	/**
	 * Owner of listener.
	 */
	private final BodyBlockCellEditor owner;
	
	ApplyListener(BodyBlockCellEditor owner, TextBlockEditor dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent event) {
		// The dialog's block is stored in the owner before the stop is signalled, so the value is
		// already set when editing is reported as stopped.
		BodyBlockCellEditor.setValue(owner, dialog.getBlock());
		BodyBlockCellEditor.notifyEditingStopped(owner);
	}

}
