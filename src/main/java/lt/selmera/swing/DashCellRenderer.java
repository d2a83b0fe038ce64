/*
 * Renders each dash-pattern entry as a label with a dashed-line icon and the pattern's name. The
 * icon is drawn in the owning DashPatternComboBox's color on the list background. The name comes
 * from that combo's static pattern-to-name map.
 */
package lt.selmera.swing;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 *
 * @brief
 * render dash in combobox
 */
class DashCellRenderer extends JLabel implements ListCellRenderer{

    /**
     * One icon is reused for all cells and restyled on every call.
     */
    private DashedLineIcon swatch;

    private final DashPatternComboBox owner;

    public DashCellRenderer(DashPatternComboBox owner) {
        this.owner = owner;
        swatch = new DashedLineIcon(this.owner);
        setOpaque(true);
        setVerticalAlignment(CENTER);
        setIcon(swatch);
    }

    /* (non-Javadoc)
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
            // With a nonzero mode, selected cells are painted with the normal list colors.
            if (FontChooserPanel.mode != 0) {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        // The value is one of the combo's float arrays. The name map is keyed by array identity,
        // so only those same array instances find a name.
        swatch.setStyle((float[])value, DashPatternComboBox.colorOf(owner), list.getBackground(), getFont().getSize());
        // If no name was stored for this array, get returns null and the label shows no text.
        setText((String)DashPatternComboBox.getNamesByPattern().get(value));
        return this;
    }
}
