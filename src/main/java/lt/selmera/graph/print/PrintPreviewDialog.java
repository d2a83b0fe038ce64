/*
 * Passes each of its four constructor forms straight to SimplePrintPreviewDialog and adds one
 * static flag.
 */
package lt.selmera.graph.print;

import java.awt.Frame;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import lt.selmera.print.SimplePrintPreviewDialog;

public class PrintPreviewDialog extends SimplePrintPreviewDialog {
    /**
     * Static switch shared by every instance and read by GraphPrintable's setPrintMode and print,
     * changing how both of them behave.
     */
    public static boolean debugFlag;

    public PrintPreviewDialog(Frame frame, Printable printable, String title, int orientation, boolean modal) {
        super(frame, printable, title, orientation, modal);
    }

    public PrintPreviewDialog(Frame frame, Printable printable, String title, PageFormat pageFormat, boolean modal) {
        super(frame, printable, title, pageFormat, modal);
    }

    public PrintPreviewDialog(Frame frame, Printable printable) {
        super(frame, printable);
    }

    public PrintPreviewDialog(Frame frame, Printable printable, String title, int orientation) {
        super(frame, printable, title, orientation);
    }
}
