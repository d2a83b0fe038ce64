/*
 * Recomputes the font through DefaultChooserPanel.selectedFontOf and stores it in the panel's font
 * selection model. This happens on every list selection change and on every insertion into or
 * removal from a document it listens to.
 */
package lt.selmera.beans.fontchooser;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Writes the font of the panel's lists and size field into the selection model.
 */
class ListSelectionHandler implements ListSelectionListener, DocumentListener {
    private final DefaultChooserPanel panel;

    ListSelectionHandler(DefaultChooserPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {
        panel.getFontSelectionModel().setSelectedFont(DefaultChooserPanel.selectedFontOf(panel));
    }

    public void insertUpdate(DocumentEvent e) {
        panel.getFontSelectionModel().setSelectedFont(DefaultChooserPanel.selectedFontOf(panel));
    }

    public void removeUpdate(DocumentEvent e) {
        panel.getFontSelectionModel().setSelectedFont(DefaultChooserPanel.selectedFontOf(panel));
    }

    /**
     * Attribute-only document changes alter no text, so the stored font is left as it is.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
