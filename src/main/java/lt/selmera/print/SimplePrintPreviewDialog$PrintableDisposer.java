package lt.selmera.print;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;

/**
 * Ensures, that if printable implements disposable, it is disposed either after it is printed, either
 * after dialog is closed if nothing printed at all.
 */
public class SimplePrintPreviewDialog$PrintableDisposer extends WindowAdapter implements SimplePrintPreviewDialog$PrintingListener {
    protected Printable printable;
    private SimplePrintPreviewDialog dialog;
    private boolean printing = false;

    public SimplePrintPreviewDialog$PrintableDisposer(SimplePrintPreviewDialog dialog, Printable printable) {
        this.dialog = dialog;
        this.printable = printable;
        dialog.addWindowListener(this);
        dialog.addPrintingListener(this);
    }

    public void windowClosed(WindowEvent e) {
        if (!SimplePrintPreviewDialog.flowSwitch) {
            if (printing) {
                return;
            }
        }
        dispose();
    }

    public void printingStarted() {
        printing = true;
    }

    public void printingFinished() {
        dispose();
    }

    protected void dispose() {
        dialog.removeWindowListener(this);
        dialog.removePrintingListener(this);
        dialog = null;

        if (!SimplePrintPreviewDialog.flowSwitch) {
            if (printable instanceof AbstractPrintable) {
                ((AbstractPrintable) printable).dispose();
            }
        }
        printable = null;
    }
}
