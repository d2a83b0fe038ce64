/*
 * Opens the text-block editor dialog for the owning body-block cell editor.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows body editor dialog.
 * 
 * 
 */
class ShowDialogListener implements ActionListener {
	
	private final TextBlockEditor dialog;
	
	/**
	 * Owner of listener.
	 */
	private final BodyBlockCellEditor owner;
	
	ShowDialogListener(BodyBlockCellEditor owner, TextBlockEditor dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent event) {
		// The dialog is loaded with the editor's current value and placed relative to the editor's
		// button before being shown, so it opens on that block near the cell.
		dialog.setBlock(BodyBlockCellEditor.getValue(owner)); 
		dialog.setLocationRelativeTo(BodyBlockCellEditor.getButton(owner));
		dialog.show();
	}

}
