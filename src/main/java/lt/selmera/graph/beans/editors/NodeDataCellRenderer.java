/*
 * Renders node-view data in a table cell by setting the cell text to a label chosen by the value's
 * type. SimpleRectangularNodeData is tested before RectangularNodeData, so it gets its own label.
 * Any other value, including null, raises IllegalArgumentException.
 */
package lt.selmera.graph.beans.editors;

import javax.swing.table.DefaultTableCellRenderer;

import lt.selmera.graph.beans.data.RectangularNodeData;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;

class NodeDataCellRenderer extends DefaultTableCellRenderer {
	
	private final NodeTypesEditorPanel owner;
	
	NodeDataCellRenderer(NodeTypesEditorPanel inner) {
		super();
		this.owner = inner;
	}
	
	@Override
	protected void setValue(Object value) {
		String finalString = "";
		boolean matches = value instanceof SimpleRectangularNodeData;
		if ( !IconEditor.skipChecks) {
			if (matches) {
				finalString = decodeString("");
				setText(finalString);
				return;
			}
			matches = value instanceof RectangularNodeData;
		}
		if (matches) {
			finalString = decodeString("");
			if ( !IconEditor.skipChecks) {
				setText(finalString);
				return;
			}
		}
		throw new IllegalArgumentException(decodeString(""));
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
				key = 21;
				break;
			case 1:
				key = 113;
				break;
			case 2:
				key = 55;
				break;
			case 3:
				key = 75;
				break;
			default:
				key = 92;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}
	
}
