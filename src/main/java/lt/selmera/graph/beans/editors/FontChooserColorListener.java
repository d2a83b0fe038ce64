package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontChooserColorListener implements ActionListener {
	
	private final TextBlockEditor dialog;

	FontChooserColorListener(TextBlockEditor dialog) {
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TextBlockEditor.callOpenFontChooser(dialog, e);
	}

}
