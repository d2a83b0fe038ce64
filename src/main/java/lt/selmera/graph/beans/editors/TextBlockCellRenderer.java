/*
 * Renders a body-block cell as text chosen by the value's type. TextBlockWithIconData is checked
 * first and gets a fixed label. Any other TextBlockData shows its own text between a fixed prefix
 * and suffix. When skipChecks is false, any other value, including null, raises
 * IllegalArgumentException.
 */
package lt.selmera.graph.beans.editors;

import javax.swing.table.DefaultTableCellRenderer;

import lt.selmera.graph.beans.data.TextBlockData;
import lt.selmera.graph.beans.data.TextBlockWithIconData;

class TextBlockCellRenderer extends DefaultTableCellRenderer {
	
	private final NodeEditorDialog owner;
	
	TextBlockCellRenderer(NodeEditorDialog inner) {
		super();
		this.owner = inner;
	}
	
	@Override
	protected void setValue(Object value) {
		String finalString = "";
		boolean matches = value instanceof TextBlockWithIconData;
		if ( !IconEditor.skipChecks) {
			if (matches) {
				finalString = decodeString("");
				setText(finalString);
				return;
			}
			matches = value instanceof TextBlockData;
		}
		if (matches) {
			// The block's text goes between the two fixed parts, so the label changes with the
			// text while the prefix and suffix stay the same.
			finalString = new StringBuffer().append(decodeString("")).append(((TextBlockData)value).getText()).append(decodeString("")).toString();
			if ( !IconEditor.skipChecks) {
				setText(finalString);
				return;
			}
		}
		throw new IllegalArgumentException();
	}

	// XORs every character with a repeating five-value key
	private static String decodeString(String data) {
		char[] chars = data.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 64;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 117;
				break;
			case 3:
				key = 102;
				break;
			default:
				key = 5;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}
	
}
