/*
 * Prints the given printable on a background thread with the dialog's page format, then always
 * reports completion to the dialog's listeners.
 */
package lt.selmera.print;

import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

class PrintJobRunnable implements Runnable {
    private final PrinterJob printerJob;
    private final Printable printable;
    private final SimplePrintPreviewDialog dialog;

    PrintJobRunnable(SimplePrintPreviewDialog dialog, PrinterJob pj, Printable printable) {
        this.dialog = dialog;
        printerJob = pj;
        this.printable = printable;
    }

    public void run() {
        try {
            printerJob.setPrintable(printable, SimplePrintPreviewDialog.getPageFormat(dialog));
            printerJob.print();
        } catch (PrinterException ex) {
            throw new RuntimeException(ex);
        } finally {
            // Runs even if printing fails, so listeners are told before the wrapped exception ends
            // the thread.
            SimplePrintPreviewDialog.firePrintingFinished(dialog);
        }
    }
}
