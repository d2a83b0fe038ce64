package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the transformed text into the dialog's text area.
 * 
 * 
 */
class FontLabelUpdater implements ActionListener {
	
	private final TextBlockEditor dialog;
	
	FontLabelUpdater(TextBlockEditor dialog) {
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent event) {
		TextBlockEditor.getTextArea(dialog).setText(InsetsDialog.transformChars(TextBlockEditor.getTextSource(dialog).getText()));
	}

}
