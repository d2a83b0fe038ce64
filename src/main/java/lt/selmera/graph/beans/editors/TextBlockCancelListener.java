/*
 * Forwards each action event, with its editor, to TextBlockEditor.callOnCancel, keeping no state
 * of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockCancelListener implements ActionListener {
	private final TextBlockEditor dialog;

	TextBlockCancelListener(TextBlockEditor dialog) {
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TextBlockEditor.callOnCancel(dialog, e);
	}
}
