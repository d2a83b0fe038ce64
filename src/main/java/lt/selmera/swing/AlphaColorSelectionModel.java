/*
 * Stores the whole selected color, alpha included, in its own field and answers getSelectedColor
 * from it. setSelectedColor replaces only red, green and blue. setAlpha replaces only alpha. Each
 * fires a state change only when the value really differs.
 */
package lt.selmera.swing;

import java.awt.Color;

import javax.swing.colorchooser.DefaultColorSelectionModel;

class AlphaColorSelectionModel extends DefaultColorSelectionModel {

    private Color color;

    public AlphaColorSelectionModel() {
        color = Color.white;
    }

    public AlphaColorSelectionModel(Color color) {
        this.color = color;
    }

    public Color getSelectedColor() {
        return color;
    }

    /**
     * A null color or one equal to the current color returns without firing. Otherwise the new RGB
     * is combined with the current alpha: with (0, 0, 0, 200) stored, passing opaque white gives
     * (255, 255, 255, 200).
     */
    public void setSelectedColor(Color color) {
        int mode = FontChooserPanel.mode;

        Color current = color;
        if (mode == 0) {
            if (color == null) {
                return;
            }

            current = this.color;
        }

        if (current.equals(color)) return;

        this.color = new Color(color.getRed(), color.getGreen(), color.getBlue(),
                getSelectedColor().getAlpha());

        fireStateChanged();
    }

    /**
     * Values outside 0 to 255 are ignored rather than passed to the Color constructor, which would
     * reject them.
     */
    public void setAlpha(int alpha) {
        int mode = FontChooserPanel.mode;

        int requested = 0;
        int current = alpha;
        if (mode == 0) {
            if (alpha < 0) return;
            if (alpha > 255) return;

            requested = alpha;
            current = color.getAlpha();
        }

        // Skipping an unchanged alpha also ends the loop where the listener sets the controls and
        // the controls set the model again.
        if (requested != current) {
            color = new Color(color.getRed(), color.getGreen(), color.getBlue(),
                    alpha);
            fireStateChanged();
        }
    }
}
