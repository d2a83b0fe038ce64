/*
 * Edits a list of node types in a table with add and remove buttons. The ArrayList passed in is
 * changed in place, and getNodeTypes exposes it to the rest of the package. Each add, and each
 * confirmed remove, changes the list, tells the table model, then asks the NodeTypesPropertyEditor
 * to fire a property change. The constructor must run initComponents before it installs the model,
 * renderer and editors on the table that call creates.
 */
package lt.selmera.graph.beans.editors;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import lt.selmera.graph.beans.data.NodeType;
import lt.selmera.graph.beans.data.NodeViewData;

class NodeTypesEditorPanel extends JPanel {
    /**
     * A raw list owned by the caller and mutated directly; it is never copied, so the caller sees
     * every edit.
     */
    private final ArrayList nodeTypes;
    private final NodeTypesPropertyEditor editor;

    /**
     * Creates new node types editor panel
     */
    public NodeTypesEditorPanel(ArrayList nodeTypes, NodeTypesPropertyEditor editor) {
        this.nodeTypes = nodeTypes;
        this.editor = editor;
        initComponents();
        // Replaces the empty placeholder model set in initComponents.
        NodeTypeTableModel model = new NodeTypeTableModel(this);
        table.setModel(model);
        // The class cache is filled on first use by the conditional assignment, so the next lookup
        // finds it already set. NodeViewData cells get a custom renderer and editor, and String
        // cells get a string editor.
        table.setDefaultRenderer(nodeViewDataClass != null ? nodeViewDataClass :
        (nodeViewDataClass = NodeViewData.class), new NodeDataCellRenderer(this));
        table.setDefaultEditor(nodeViewDataClass != null ? nodeViewDataClass :
        (nodeViewDataClass = NodeViewData.class), new NodeViewCellEditor());
        table.setDefaultEditor(stringClass != null ? stringClass :
        (stringClass = String.class), new StringCellEditor());
        // With reordering off, view column 0 stays model column 0, which onRemoveClicked relies on
        // when it reads the row name.
        table.getTableHeader().setReorderingAllowed(false);
        // The remove button starts disabled; this listener receives the panel, and getRemoveButton
        // gives access to that button.
        table.getSelectionModel().addListSelectionListener(new TablePanelSelectionListener(this));
    }

    /**
     * Initializes all components
     */
    private void initComponents()
    {
        tableScroll = new JScrollPane();
        table = new JTable();
        buttonContainer = new JPanel();
        buttonPanel = new JPanel();
        addButton = new JButton();
        removeButton = new JButton();

        setLayout(new BorderLayout());

        // The vertical scrollbar is always shown, so the layout does not shift as rows are added.
        tableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        table.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tableScroll.setViewportView(table);

        add(tableScroll, BorderLayout.CENTER);

        buttonContainer.setLayout(new BorderLayout());

        // The two buttons are stacked with 5 pixel gaps; placing them at NORTH keeps them at their
        // natural height at the top.
        buttonPanel.setLayout(new GridLayout(2, 1, 5, 5));

        buttonPanel.setBorder(new EmptyBorder(new Insets(0, 5, 5, 5)));
        addButton.setText(getText(""));
        addButton.addActionListener(new TablePanelAddAction(this));
        buttonPanel.add(addButton);
        removeButton.setText(getText(""));
        removeButton.setEnabled(false);
        removeButton.addActionListener(new TablePanelRemoveAction(this));
        buttonPanel.add(removeButton);
        buttonContainer.add(buttonPanel, BorderLayout.NORTH);

        add(buttonContainer, BorderLayout.EAST);
    }

    /**
     * Removes data on remove button clicked
     */
    private void onRemoveClicked(ActionEvent evt) {
        // Needs at least one selected row, since selection[0] is read when exactly one row is
        // chosen.
        int[] selection = table.getSelectedRows();
        String message = getText("");
        String title = getText("");
        // With several rows the message includes the count; with one it includes that row's column
        // 0 value, cast to String.
        message = message + ((selection.length > 1) ? (
                getText("")
                + selection.length +
                getText("")
                ) :
        (
                getText("") + (String) table.getValueAt(selection[0], 0) +
                getText("")
                ));
        title = title + ((selection.length > 1) ? getText("") : "") + getText("");
        int result = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION);

        // Only YES removes anything; NO or closing the dialog leaves the list unchanged.
        if (result == JOptionPane.YES_OPTION) {
            // Removes from the last index to the first, so earlier removals do not shift indices
            // still pending. For the selection {1, 3}, row 3 goes before row 1. The int argument
            // selects ArrayList.remove by position, not by object.
            for (int i = selection.length - 1; i >= 0; i--) {
                nodeTypes.remove(selection[i]);
            }
            ((AbstractTableModel) table.getModel()).fireTableStructureChanged();
            editor.firePropertyChange();
        }
    }

    /**
     * Add new data on add button pressed
     */
    private void onAddClicked(ActionEvent evt) {
        nodeTypes.add(new NodeType());
        int index = nodeTypes.size() - 1;
        ((AbstractTableModel) table.getModel()).fireTableRowsInserted(index, index);
        // After adding to a list of size 3, the new row is at index 3 and only that row is
        // reported inserted.
        editor.firePropertyChange();
    }

    /**
     * The static accessors give package classes access to the private list, editor, table and
     * remove button.
     */
    static ArrayList getNodeTypes(NodeTypesEditorPanel panel) {
        return panel.nodeTypes;
    }

    /**
     * Returns requested class for the name
     *
     * @param classname name of requested class
     * @return loaded class
     */
    static Class loadClass(String classname) {
        // Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError that keeps
        // its message, so callers need no try block.
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static NodeTypesPropertyEditor getEditor(NodeTypesEditorPanel panel) {
        return panel.editor;
    }

    static JTable getTable(NodeTypesEditorPanel panel) {
        return panel.table;
    }

    static JButton getRemoveButton(NodeTypesEditorPanel panel) {
        return panel.removeButton;
    }

    // Forward listener events to the handlers above
    static void dispatchAddClicked(NodeTypesEditorPanel panel, ActionEvent evt) {
        panel.onAddClicked(evt);
    }

    static void dispatchRemoveClicked(NodeTypesEditorPanel panel, ActionEvent evt) {
        panel.onRemoveClicked(evt);
    }

    /**
     * Decodes an encoded string
     */
    private static String getText(String s) {
        // Uses the same position-modulo-5 XOR scheme as the link editor's getText, but with its
        // own five keys.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

    // Variables declaration
    private JPanel buttonPanel;
    private JPanel buttonContainer;
    private JScrollPane tableScroll;
    private JButton removeButton;
    private JButton addButton;
    private JTable table;
    // End of variables declaration
    static Class stringClass;
    static Class nodeViewDataClass;
    static Class objectClass;
}
