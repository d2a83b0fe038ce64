/*
 * Table model for a node's pins, where each row is a PinViewData. Its five columns are background
 * color, foreground color, body block, input enabled and output enabled. setRows replaces the row
 * list as a whole, and getRows returns that same list object, so the model and its callers share
 * it. Each edit writes into the row's PinViewData and then asks the owning NodeEditorDialog to
 * refresh its preview. Column classes are cached in static fields of NodeEditorDialog.
 */
package lt.selmera.graph.beans.editors;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import lt.selmera.graph.beans.data.BodyBlockData;
import lt.selmera.graph.beans.data.PinViewData;

class PinTableModel extends AbstractTableModel {
	
	/**
	 * Raw list whose elements are cast to PinViewData on each access. It starts empty, so the
	 * table shows zero rows until setRows is called.
	 */
	private ArrayList rows;
	
	private final NodeEditorDialog owner;
	
	public PinTableModel(NodeEditorDialog inner) {
		super();
		this.owner = inner;
		rows = new ArrayList();
	}
	
	public void setRows(ArrayList data) {
		// The caller's list is kept, not copied, and it must not be null because getRowCount calls
		// size on it. The structure-changed event makes the table rebuild its columns and rows.
		rows = data;
		fireTableStructureChanged();
	}
	
	public ArrayList getRows() {
		return rows;
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}
	
	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0: return new String(decodeString(""));
		case 1: return new String(decodeString(""));
		case 2: return new String(decodeString(""));
		case 3: return new String(decodeString(""));
		case 4: return new String(decodeString(""));
		}
		return new String(decodeString(""));
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		Class result;
		// Both color columns share one Color class cache, and both flag columns share Boolean. A
		// renderer or editor registered for Color, BodyBlockData or Boolean therefore covers those
		// columns, and the Boolean columns get JTable's default check box. With skipChecks true,
		// the cached fields are returned without being filled.
		switch (columnIndex) {
		case 0: 
			if (IconEditor.skipChecks) {
				result = NodeEditorDialog.pinCellClass;
			} else {
				if (NodeEditorDialog.pinCellClass == null) {
					result = Color.class;
					NodeEditorDialog.pinCellClass = result;
				} else {
					result = NodeEditorDialog.pinCellClass;
				}
			} break;
		case 1: 
			if (IconEditor.skipChecks) {
				result = NodeEditorDialog.pinCellClass;
			} else {
				if (NodeEditorDialog.pinCellClass == null) {
					result = Color.class;
					NodeEditorDialog.pinCellClass = result;
				} else {
					result = NodeEditorDialog.pinCellClass;
				}
			} break;
		case 2: 
			if (IconEditor.skipChecks) {
				result = NodeEditorDialog.textCellClass;
			} else {
				if (NodeEditorDialog.textCellClass == null) {
					result = BodyBlockData.class;
					NodeEditorDialog.textCellClass = result;
				} else {
					result = NodeEditorDialog.textCellClass;
				}
			} break;
		case 3: 
			if (IconEditor.skipChecks) {
				result = NodeEditorDialog.booleanClass;
			} else {
				if (NodeEditorDialog.booleanClass == null) {
					result = Boolean.class;
					NodeEditorDialog.booleanClass = result;
				} else {
					result = NodeEditorDialog.booleanClass;
				}
			} break;
		case 4: 
			if (IconEditor.skipChecks) {
				result = NodeEditorDialog.booleanClass;
			} else {
				if (NodeEditorDialog.booleanClass == null) {
					result = Boolean.class;
					NodeEditorDialog.booleanClass = result;
				} else {
					result = NodeEditorDialog.booleanClass;
				}
			} break;
		default: 
			if (IconEditor.skipChecks) {
				result = NodeEditorDialog.objectClass;
			} else {
				if (NodeEditorDialog.objectClass == null) {
					result = Object.class;
					NodeEditorDialog.objectClass = result;
				} else {
					result = NodeEditorDialog.objectClass;
				}
			} break;
		}
			
		return result;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every pin cell is editable.
		return true;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0: return ((PinViewData)rows.get(rowIndex)).getBackground();
		case 1: return ((PinViewData)rows.get(rowIndex)).getForeground();
		case 2: return ((PinViewData)rows.get(rowIndex)).getBodyBlockData();
		// The flags are boxed into Boolean objects to match the Boolean class reported for columns
		// 3 and 4.
		case 3: return new Boolean(((PinViewData)rows.get(rowIndex)).isInputEnabled());
		case 4: return new Boolean(((PinViewData)rows.get(rowIndex)).isOutputEnabled());
		}
		
		return null;
	}
	
	/**
	 * Sets pin data and updates the owner.
	 *
	 *
	 * @param aValue the new value
	 * @param rowIndex the row
	 * @param columnIndex the column
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// With skipChecks false, each column sets one property and breaks. With it true, each case
		// falls through to all later cases. Editing column 0 then applies the same value to the
		// setters of columns 1 to 4.
		switch (columnIndex) {
		case 0: 
			((PinViewData)rows.get(rowIndex)).setBackground((Color)aValue);
			if (!IconEditor.skipChecks) {
				break;
			}
		case 1: 
			((PinViewData)rows.get(rowIndex)).setForeground((Color)aValue);
			if (!IconEditor.skipChecks) {
				break;
			}
		case 2: 
			((PinViewData)rows.get(rowIndex)).setBodyBlockData((BodyBlockData)aValue);
			if (!IconEditor.skipChecks) {
				break;
			}
		case 3: 
			((PinViewData)rows.get(rowIndex)).setInputEnabled((Boolean)aValue);
			if (!IconEditor.skipChecks) {
				break;
			}
		case 4: 
			((PinViewData)rows.get(rowIndex)).setOutputEnabled((Boolean)aValue);
		}
		
		// The preview refresh runs for any column index, including indexes outside 0..4 that
		// change nothing.
		owner.updatePreview();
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
				key = 108;
				break;
			case 1:
				key = 108;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 20;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}
	
}
