/*
 * Combo box of Float line widths whose entries are drawn by a LineWidthRenderer given this box;
 * the drawing colour is kept here, read through the static accessor, and setting it repaints the
 * box.
 */
package lt.selmera.beans;

import java.awt.Color;

import javax.swing.JComboBox;

public class JLineWidthComboBox extends JComboBox {
    private static final Float[] defaultWidths = {
        new Float(0.5f),
        new Float(1.0f),
        new Float(1.5f),
        new Float(2.0f),
        new Float(2.5f),
        new Float(3.0f),
        new Float(4.0f),
        new Float(6.0f)};
    private Color lineRenderingColor = Color.black;

    public JLineWidthComboBox() {
        this(defaultWidths);
    }

    public JLineWidthComboBox(Float[] widths) {
        super(widths);
        setRenderer(new LineWidthRenderer(this));
    }

    /**
     * Returns -1 when nothing is selected; otherwise the item is cast to Float, so every entry
     * must be a Float.
     */
    public float getSelectedLineWidth() {
        if (getSelectedIndex() == -1)
            return -1;

        return ((Float)getSelectedItem()).floatValue();
    }

    /**
     * A non-editable JComboBox keeps its old selection when asked for a value it lacks, so with
     * 1.0 selected a request for 5.0 leaves 1.0; the check then sees the mismatch and clears the
     * selection.
     */
    public void setSelectedLineWidth(float width) {
        Float selWidth = new Float(width);
        setSelectedItem(selWidth);
        if (getSelectedItem() != null && !(getSelectedItem().equals(selWidth)))
            setSelectedIndex(-1);
    }

    public void setLineRenderingColor(Color c) {
        lineRenderingColor = c;
        repaint();
    }

    static Color getLineRenderingColor(JLineWidthComboBox bx) {
        return bx.lineRenderingColor;
    }

}
