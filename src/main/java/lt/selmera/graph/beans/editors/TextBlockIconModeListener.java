/*
 * Passes each action event, with its owning TextBlockEditor, to callUpdateIconFieldsEnabled; the
 * listener keeps no state besides that editor reference.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockIconModeListener implements ActionListener {

	private final TextBlockEditor dialog;

	TextBlockIconModeListener(TextBlockEditor dialog) {
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TextBlockEditor.callUpdateIconFieldsEnabled(dialog, e);
	}
}
