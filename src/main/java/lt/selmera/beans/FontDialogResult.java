package lt.selmera.beans;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the font of a chooser when the dialog's OK button is pressed.
 */
class FontDialogResult implements ActionListener {
	private final JFontChooser chooser;

	private Font result;

	FontDialogResult(JFontChooser chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent e) {
		result = chooser.getSelectedFont();
	}

	public Font getResult() {
		return result;
	}
}
