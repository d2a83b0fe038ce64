/*
 * Renders each combo entry as a label with the entry's name beside a color swatch icon. The swatch
 * color is looked up through the owning ColorComboBox, so the renderer shares that combo's
 * name-to-color mapping and its custom color.
 */
package lt.selmera.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 *
 * @brief
 * render color cell in combobox
 */
class ColorCellRenderer extends JLabel implements ListCellRenderer{

    /**
     * A single icon instance is reused for every cell, and its color and size are reset on each
     * render call.
     */
    private ColorSwatchIcon swatch;

    private final ColorComboBox owner;

    public ColorCellRenderer(ColorComboBox owner) {
        this.owner = owner;
        swatch = new ColorSwatchIcon(this.owner);
        setOpaque(true);
        setHorizontalAlignment(LEFT);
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
            // When the shared mode counter is nonzero, a selected cell is painted with the list's
            // normal colors, so the selection is not highlighted.
            if (FontChooserPanel.mode != 0) {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        // The value must be a String entry of the combo, or the cast throws.
        Color c = owner.colorForName((String)value);
        swatch.setSwatch(c, getFont().getSize());
        setText(((String)value));
        return this;
    }

}
