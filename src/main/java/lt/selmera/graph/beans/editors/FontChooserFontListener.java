package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontChooserFontListener implements ActionListener {
	
	private final TextBlockEditor dialog;

	FontChooserFontListener(TextBlockEditor dialog) {
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TextBlockEditor.ignoreAction(dialog, e);
	}
}
