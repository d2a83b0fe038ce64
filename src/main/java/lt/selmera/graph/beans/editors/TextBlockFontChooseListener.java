/*
 * Forwards each action event, with its editor, to TextBlockEditor.callOpenFontChooser and keeps no
 * state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockFontChooseListener implements ActionListener {
	
	private final TextBlockEditor dialog;

	TextBlockFontChooseListener(TextBlockEditor dialog) {
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TextBlockEditor.callOpenFontChooser(dialog, e);
	}

}
