package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontChooserStyleListener implements ActionListener {

	private final TextBlockEditor dialog;

	FontChooserStyleListener(TextBlockEditor dialog) {
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TextBlockEditor.callUpdateIconFieldsEnabled(dialog, e);
	}
}
