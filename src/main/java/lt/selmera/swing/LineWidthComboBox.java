/*
 * Combo box of stroke widths as Float items drawn by BarCellRenderer, which is given this combo
 * and can read its line color through colorOf.
 */
package lt.selmera.swing;

import java.awt.Color;

import javax.swing.JComboBox;

/**
 *
 * @brief
 * Choose line width in ComboBox
 */
public class LineWidthComboBox extends JComboBox{

    /**
     * These are the default widths, and the second constructor accepts any other Float array
     * instead.
     */
    private static final Float [] WIDTHS = {
        new Float(0.5f),
        new Float(1.0f),
        new Float(1.5f),
        new Float(2.0f),
        new Float(2.5f),
        new Float(3.0f),
        new Float(4.0f),
        new Float(6.0f)
    };

    private Color color = Color.black;

    public LineWidthComboBox() {
        this(WIDTHS);
    }

    public LineWidthComboBox(Float[] widths) {
        super(widths);
        setRenderer(new BarCellRenderer(this));
    }

    /**
     * Returns -1 when nothing is selected in mode 0, and otherwise unboxes the selected Float.
     */
    public float getLineWidth() {
        if (FontChooserPanel.mode == 0 && getSelectedIndex() == -1) {
            return -1f;
        }
        return ((Float) getSelectedItem()).floatValue();
    }

    /**
     * Items are matched with Float equals, so 2.0f selects the 2.0 item. A width not in the list,
     * such as 1.75f, leaves the previous item selected, which does not match, so the selection is
     * cleared to -1. If nothing was selected before, mode 0 just returns.
     */
    public void setWidth(float width) {
        Float w = new Float(width);
        setSelectedItem(w);
        Object selected = getSelectedItem();
        if (FontChooserPanel.mode == 0 && selected == null) {
            return;
        }
        else if (!w.equals(selected)) {
            setSelectedIndex(-1);
        }
    }

    /**
     * Stores the color and repaints so the bars are redrawn with it.
     */
    public void setColor(Color c) {
        color = c;
        repaint();
    }

    static Color colorOf(LineWidthComboBox combo) {
        return combo.color;
    }
}
