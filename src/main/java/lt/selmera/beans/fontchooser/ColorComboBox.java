package lt.selmera.beans.fontchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The colour combo of a chooser panel: a pick goes into the panel's selection model.
 */
class ColorComboBox extends lt.selmera.swing.ColorComboBox implements ActionListener {
    private final DefaultChooserPanel panel;

    ColorComboBox(DefaultChooserPanel panel) {
        this.panel = panel;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        panel.getFontSelectionModel().setSelectedColor(getColor());
    }
}
