/*
 * On each action event, takes the edge insets from the editor's insets editor and turns them into
 * text with InsetsDialog.formatInsets.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the insets dialog's insets into the editor's insets field.
 * 
 * 
 */
class TextBlockInsetsEditorOkListener implements ActionListener {
	
	private final TextBlockEditor dialog;
	
	TextBlockInsetsEditorOkListener(TextBlockEditor dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * The field receives formatted text, since setText takes a String and not the insets object
	 * itself.
	 */
	public void actionPerformed(ActionEvent event) {
		TextBlockEditor.getInsetsField(dialog).setText(InsetsDialog.formatInsets(TextBlockEditor.getInsetsEditor(dialog).getEdgeInsets()));
	}

}
