/*
 * Handles the preview dialog's print button: shows a wait cursor, passes the dialog's own
 * printable to its print routine, writes any PrinterException to standard error, then restores the
 * cursor and closes the dialog.
 */
package lt.selmera.print;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;

class PrintActionListener implements ActionListener {
    private final SimplePrintPreviewDialog dialog;
    private final Frame frame;

    PrintActionListener(SimplePrintPreviewDialog dialog, Frame frame) {
        this.dialog = dialog;
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        Cursor c = dialog.getCursor();
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {
            // This only runs the system print dialog and starts a print thread, so the wait cursor
            // spans that step, not the printing itself.
            SimplePrintPreviewDialog.printWith(dialog, SimplePrintPreviewDialog.getPrintable(dialog));
        } catch (PrinterException pex) {
            System.err.println(decode("") + pex.getLocalizedMessage());
        }
        // Sets the cursor back...
        dialog.setCursor(c);
        // ...and then closes the dialog.
        dialog.dispose();
    }

    /**
     * XORs each character with one of five keys picked by position mod 5; applying it twice
     * restores the input.
     */
    private static String decode(String string) {
        char[] result = string.toCharArray();
        int length = result.length;
        for (int i = 0; i < length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 99;
                    break;
            }
            result[i] ^= key;
        }
        return new String(result);
    }
}
