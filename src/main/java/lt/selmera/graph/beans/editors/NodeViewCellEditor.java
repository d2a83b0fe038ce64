/*
 * Table cell editor for node view data that shows a flat, left-aligned white button. Through
 * ListPanelShowEditorAction, clicking it opens one NodeEditorDialog shared by every cell this
 * editor handles, with a NodeEditorOkListener and a NodeEditorCancelListener as its OK and cancel
 * listeners. getTableCellEditorComponent accepts only SimpleRectangularNodeData or
 * RectangularNodeData, sets a fixed label for each kind and stores the value that
 * getCellEditorValue returns. Static helpers expose the value, the button and the protected fire
 * methods to other classes in the package.
 */
package lt.selmera.graph.beans.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

import lt.selmera.graph.beans.data.NodeViewData;
import lt.selmera.graph.beans.data.RectangularNodeData;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;

class NodeViewCellEditor extends AbstractCellEditor implements TableCellEditor {

    private NodeViewData value = null;

    private final JButton button;

    public NodeViewCellEditor() {
        button = new JButton("");
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setBackground(Color.white);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setBorderPainted(false);
        button.setFocusPainted(false);

        final NodeEditorDialog editorDialog = new NodeEditorDialog();
        ActionListener okListener = new NodeEditorOkListener(this, editorDialog);
        ActionListener cancelListener = new NodeEditorCancelListener(this);
        editorDialog.setOkListener(okListener);
        editorDialog.setCancelListener(cancelListener);
        ListPanelShowEditorAction listener = new ListPanelShowEditorAction(this, editorDialog);
        button.addActionListener(listener);
    }

    public Object getCellEditorValue() {
        return value;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {

        // The SimpleRectangularNodeData test runs first, so a value that matches both types takes
        // this branch's label.
        if (value instanceof SimpleRectangularNodeData) {
            button.setText(transformChars(""));
            this.value = (NodeViewData) value;
        } else if (value instanceof RectangularNodeData) {
            button.setText(transformChars(""));
            this.value = (NodeViewData) value;
        } else throw new IllegalArgumentException(transformChars(""));
        return button;
    }

    /**
     * Mouse events need two or more clicks, while keyboard and other events, or null, start
     * editing immediately.
     */
    public boolean isCellEditable(EventObject eventObject) {
        if (eventObject instanceof MouseEvent) {
            return (((MouseEvent) eventObject).getClickCount() >= 2);
        } else {
            return true;
        }
    }

    static NodeViewData setValue(NodeViewCellEditor editor, NodeViewData value) {
        editor.value = value;
        return value;
    }

    static void notifyEditingStopped(NodeViewCellEditor editor) {
        editor.fireEditingStopped();
    }

    static void notifyEditingCanceled(NodeViewCellEditor editor) {
        editor.fireEditingCanceled();
    }

    static NodeViewData getValue(NodeViewCellEditor editor) {
        return editor.value;
    }

    static JButton getButton(NodeViewCellEditor editor) {
        return editor.button;
    }

    // XORs every character with a five-character repeating key
    private static String transformChars(String transform) {
        char[] chars = transform.toCharArray();
        int legth = chars.length;
        int index = 0;
        while (index < legth) {
            // The key entry is chosen by index % 5, so index 6 uses the same value as index 1, and
            // applying the method twice gives back the input.
            chars[index] = ((char) (chars[index] ^ (index % 5 == 3 ? 98 :
                                (index % 5 == 2 ? 6 :
                                    (index % 5 == 1 ? 56 :
                                        (index % 5 == 0 ? 48 : 39
                                        ))))));
            index++;
        }
        return new String(chars);
    }
}
