/*
 * Renders a table cell whose value is a Color by painting the cell background in that color. When
 * the row is selected, the color is mixed with the table's selection background. A border is then
 * picked from the focus state, and opacity is set last from the final background. The
 * IconEditor.skipChecks flag switches several of these branches to other behavior.
 */
package lt.selmera.graph.beans.editors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class ColorCellRenderer extends DefaultTableCellRenderer {
	
	private final NodeEditorDialog owner;

	ColorCellRenderer(NodeEditorDialog inner) {
		super();
		this.owner = inner;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			// Selected cells show the channel-wise average of the value and the selection color.
			// For example, red (255,0,0) with a selection of (0,0,255) gives (127,0,127).
			super.setBackground(blendColors((Color)value, table.getSelectionBackground()));
			
			if(IconEditor.skipChecks) {
				super.setBackground((Color)value);
			}
		} else {
			super.setBackground((Color)value);
		}

        // This border stays only when skipChecks is true and the cell has no focus. Every other
        // path below replaces it.
        setBorder((hasFocus ? UIManager.getBorder(decodeString("")) : noFocusBorder));

        if (!IconEditor.skipChecks) {
        	if (hasFocus) {
        		setBorder(UIManager.getBorder(decodeString("")));
        		// A focused, editable cell drops the blended selection color and shows the raw
        		// value instead.
        		if (table.isCellEditable(row, column)) {
        			super.setBackground((Color)value);
        		}
        	} else {
        		setBorder(noFocusBorder);
        	}
        } else if (hasFocus) {
        	super.setBackground((Color)value);
        	setBorder(noFocusBorder);
        }
        
        Color color = this.getBackground();
        if (!IconEditor.skipChecks) {
        	// The cell turns transparent only when its background already equals the background of
        	// an opaque table, so the table's own painting shows through.
        	boolean colorMatch = color != null && color.equals(table.getBackground()) && table.isOpaque();
        	setOpaque(!colorMatch);
        } else {
        	setOpaque(color.equals(table.getBackground()));
        }
        
        return this;
	}
	
	/**
	 * Each RGB channel is averaged with integer division, so results stay within 0..255. The alpha
	 * of both inputs is ignored, and the resulting Color is fully opaque.
	 */
	private Color blendColors(Color a, Color b) {
		final int blend = 2;
		
		int red = (a.getRed() + b.getRed()) / blend;
		int green = (a.getGreen() + b.getGreen()) / blend;
		int blue = (a.getBlue() + b.getBlue()) / blend;
		
		return new Color(red, green, blue);
	}

	// XORs every character with a repeating five-value key
	private static String decodeString(String data) {
		char[] chars = data.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length) {
			int key;
			// XOR with a fixed key undoes itself, so running this twice on the same text gives the
			// text back.
			switch (index % 5) {
			case 0:
				key = 103;
				break;
			case 1:
				key = 38;
				break;
			case 2:
				key = 35;
				break;
			case 3:
				key = 108;
				break;
			default:
				key = 71;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}
	
}
