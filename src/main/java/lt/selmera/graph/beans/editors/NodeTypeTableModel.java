/*
 * Table model over the owner panel's NodeType list, with one row per entry and three columns:
 * name, icon resource and node view data. Reads and writes go straight to the list returned by
 * NodeTypesEditorPanel.getNodeTypes, so the model keeps no rows of its own. Every call to
 * setValueAt ends by calling firePropertyChange on the panel's editor. Column classes are cached
 * in static fields on NodeTypesEditorPanel.
 */
package lt.selmera.graph.beans.editors;

import javax.swing.table.AbstractTableModel;

import lt.selmera.graph.beans.data.NodeType;
import lt.selmera.graph.beans.data.NodeViewData;

class NodeTypeTableModel extends AbstractTableModel {
	
	private final NodeTypesEditorPanel owner;

	NodeTypeTableModel(NodeTypesEditorPanel inner) {
		super();
		owner = inner;
	}
	
	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public int getRowCount() {
		return NodeTypesEditorPanel.getNodeTypes(owner).size();
	}
	
	@Override
	public String getColumnName(int column) {
		// Any index outside 0..2 falls through to a fallback name.
		switch (column) {
		case 0: return new String(decodeString(""));
		case 1: return new String(decodeString(""));
		case 2: return new String(decodeString(""));
		}
		return new String(decodeString(""));
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		// When skipChecks is false, each class is stored on first request in a static field shared
		// by all instances, then reused. When it is true, the field is returned as it stands,
		// without being filled.
		Class result;
		switch (columnIndex) {
		case 0: 
			if (IconEditor.skipChecks) {
				result = NodeTypesEditorPanel.objectClass;
			} else {
				if (NodeTypesEditorPanel.objectClass == null) {
					result = Object.class;
					NodeTypesEditorPanel.objectClass = result;
				} else {
					result = NodeTypesEditorPanel.objectClass;
				}
			}
			break;
		case 1: 
			if (IconEditor.skipChecks) {
				result = NodeTypesEditorPanel.stringClass;
			} else {
				if (NodeTypesEditorPanel.stringClass == null) {
					result = String.class;
					NodeTypesEditorPanel.stringClass = result;
				} else {
					result = NodeTypesEditorPanel.stringClass;
				}
			}
		    break;
		// Reporting NodeViewData as the column class lets JTable pick a renderer or editor
		// registered for that class.
		case 2: 
			if (IconEditor.skipChecks) {
				result = NodeTypesEditorPanel.nodeViewDataClass;
			} else {
				if (NodeTypesEditorPanel.nodeViewDataClass == null) {
					result = NodeViewData.class;
					NodeTypesEditorPanel.nodeViewDataClass = result;
				} else {
					result = NodeTypesEditorPanel.nodeViewDataClass;
				}
			}
		    break;
		default: 
			if (IconEditor.skipChecks) {
				result = NodeTypesEditorPanel.objectClass;
			} else {
				if (NodeTypesEditorPanel.objectClass == null) {
					result = Object.class;
					NodeTypesEditorPanel.objectClass = result;
				} else {
					result = NodeTypesEditorPanel.objectClass;
				}
			}
		}
			
		return result;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is editable, including the name column.
		return true;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		// Rows index directly into the owner's list, so rowIndex must lie within that list's size.
		case 0: return ((NodeType)NodeTypesEditorPanel.getNodeTypes(owner).get(rowIndex)).getName();
		case 1: return ((NodeType)NodeTypesEditorPanel.getNodeTypes(owner).get(rowIndex)).getIconResource();
		case 2: return ((NodeType)NodeTypesEditorPanel.getNodeTypes(owner).get(rowIndex)).getNodeViewData();
		}
		
		// Column indexes outside 0..2 yield null.
		return null;
	}
	
	/**
	 * Changes editor's data.
	 *
	 *
	 * @param aValue the new value
	 * @param rowIndex the row
	 * @param columnIndex the column
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// With skipChecks false, each column updates only its own NodeType property and then fires
		// one property change. With skipChecks true, column 0 also writes the same value as the
		// icon resource and the node view data, and column 1 falls through into column 2's write.
		switch (columnIndex) {
		case 0: 
			((NodeType)NodeTypesEditorPanel.getNodeTypes(owner).get(rowIndex)).setName((String)aValue);
			if (IconEditor.skipChecks) {
				((NodeType)NodeTypesEditorPanel.getNodeTypes(owner).get(rowIndex)).setIconResource((String)aValue);
				((NodeType)NodeTypesEditorPanel.getNodeTypes(owner).get(rowIndex)).setNodeViewData((NodeViewData)aValue);
				NodeTypesEditorPanel.getEditor(owner).firePropertyChange();
			} else {
				NodeTypesEditorPanel.getEditor(owner).firePropertyChange();
			} break;
		case 1: 
			((NodeType)NodeTypesEditorPanel.getNodeTypes(owner).get(rowIndex)).setIconResource((String)aValue);
			if (!IconEditor.skipChecks) {
				NodeTypesEditorPanel.getEditor(owner).firePropertyChange();
				// Only this break keeps column 1 from falling through into column 2's write.
				break;
			}
		case 2: 
			((NodeType)NodeTypesEditorPanel.getNodeTypes(owner).get(rowIndex)).setNodeViewData((NodeViewData)aValue);
		    NodeTypesEditorPanel.getEditor(owner).firePropertyChange();
			break;
		// Columns outside 0..2 change nothing but still fire a property change.
		default: NodeTypesEditorPanel.getEditor(owner).firePropertyChange();
		}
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
				key = 9;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 85;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}

}
