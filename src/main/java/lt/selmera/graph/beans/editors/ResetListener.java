/*
 * Action listener that abandons the current edit of its body-block cell editor by asking it to
 * report editing canceled, without setting any value.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels cell editing.
 * 
 * 
 */
class ResetListener implements ActionListener {
	
	/**
	 * Owner of listener.
	 */
	private final BodyBlockCellEditor owner;
	
	ResetListener(BodyBlockCellEditor owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		BodyBlockCellEditor.notifyEditingCanceled(owner);
	}

}
