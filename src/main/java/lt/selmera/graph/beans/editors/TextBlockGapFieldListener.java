/*
 * Hands each action event, with its editor, to TextBlockEditor.ignoreAction, keeping no state of
 * its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockGapFieldListener implements ActionListener {
	
	private final TextBlockEditor dialog;

	TextBlockGapFieldListener(TextBlockEditor dialog) {
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TextBlockEditor.ignoreAction(dialog, e);
	}
}
