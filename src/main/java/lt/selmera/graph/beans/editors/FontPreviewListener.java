/*
 * On each action, reads the font and color picked in the text-block editor's font chooser and
 * shows them on that editor's font button. The button label always starts with the font family.
 * The size and style suffixes are added depending on IconEditor.skipChecks. The button is then
 * drawn in the chosen font and color.
 */
package lt.selmera.graph.beans.editors;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class FontPreviewListener implements ActionListener {

	private final TextBlockEditor dialog;

	FontPreviewListener(TextBlockEditor dialog) {
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		Font font = TextBlockEditor.getFontChooser(dialog).getChosenFont();
		JButton button = TextBlockEditor.getFontButton(dialog);

		// A separator and the point size follow the family only when skipChecks is false.
		// Otherwise the separator alone is appended below.
		StringBuffer title = new StringBuffer().append(font.getFamily());
		String string = " ";
		if ( !IconEditor.skipChecks) {
			title = title.append(string).append(font.getSize());
			string = (font.isPlain() ? decodeString("") : "");
		}
		title = title.append(string);
		// The bold and italic suffixes are tested independently, so a bold italic font gets both.
		button
				.setText(title.append(font.isBold() ? decodeString("") : "")
						.append(font.isItalic() ? decodeString("") : "")
						.toString());

		// Drawing the label in the chosen font and foreground color gives a direct preview of the
		// selection.
		TextBlockEditor.getFontButton(dialog).setFont(font);
		TextBlockEditor.getFontButton(dialog).setForeground(
				TextBlockEditor.getFontChooser(dialog).getChosenColor());
	}

	// XORs every character with a repeating five-value key
	private static String decodeString(String string) {
		char strChars[] = string.toCharArray();
		int strLen = strChars.length;
		int off = 0;

		while (off < strLen) {
			char xorChar;

			switch (off % 5) {
			case 0:
				xorChar = 16;
				break;
			case 1:
				xorChar = 118;
				break;
			case 2:
				xorChar = 46;
				break;
			case 3:
				xorChar = 80;
				break;
			default:
				xorChar = 47;
			}

			strChars[off] = (char) (strChars[off] ^ xorChar);
			off++;
		}

		return new String(strChars);
	}
}
