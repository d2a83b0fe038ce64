/*
 * On each action, asks the owning panel for its chosen font and stores it. getFont returns null
 * until the first action.
 */
package lt.selmera.swing;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontSelectionListener implements ActionListener {

    private FontChooserPanel owner;

    private Font font;

    public FontSelectionListener(FontChooserPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        font = owner.getChosenFont();
    }

    public Font getFont() {
        return font;
    }

}
