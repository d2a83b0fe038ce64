/*
 * Applies a zoom typed or chosen in the combo box by parsing its text as an integer and passing it
 * to the dialog's preview.
 */
package lt.selmera.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ZoomActionListener implements ActionListener {
    private final JComboBox comboBox;
    private final SimplePrintPreviewDialog dialog;

    ZoomActionListener(SimplePrintPreviewDialog dialog, JComboBox combo) {
        this.dialog = dialog;
        this.comboBox = combo;
    }

    public void actionPerformed(ActionEvent e) {
        String zoomStr = comboBox.getSelectedItem().toString();
        // A trailing % is cut and spaces trimmed, so "75 %" becomes 75; with flowSwitch set the
        // raw text is parsed.
        boolean percent = zoomStr.endsWith("%");
        if (!SimplePrintPreviewDialog.flowSwitch) {
            if (percent) {
                zoomStr = zoomStr.substring(0, zoomStr.length() - 1);
            }
            zoomStr = zoomStr.trim();
        }
        int value;
        try {
            // Text like "abc" fails to parse and leaves the zoom unchanged.
            value = Integer.parseInt(zoomStr);
        } catch (NumberFormatException ex) {
            // Not a number: keep the current zoom
            return;
        }
        SimplePrintPreviewDialog.getPreview(dialog).setZoomFactor(value);
    }
}
