package lt.selmera.beans.fontchooser;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates a chooser panel on model changes, or marks it for update while it is not showing.
 */
class PanelChangeListener implements ChangeListener {
    private final AbstractFontChooserPanel panel;

    PanelChangeListener(AbstractFontChooserPanel panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent e) {
        if (!panel.isShowing()) {
            AbstractFontChooserPanel.setChooserPending(panel, true);
        } else {
            panel.updateChooser();
            AbstractFontChooserPanel.setChooserPending(panel, false);
        }
    }
}
