/*
 * Shows a modal print preview: a toolbar with print and close buttons and an editable zoom box
 * sits above a scrollable preview. Printing runs on a separate thread after the system print
 * dialog is approved, and registered PrintingListeners hear when it starts and finishes. Static
 * package accessors let the listener classes reach private state. An AbstractPrintable gets a
 * PrintableDisposer, which disposes it after printing, or on close if no printing started.
 */
package lt.selmera.print;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import lt.selmera.util.ObjectList;

/**
 * Dialogas spausdinimo peržiūrai su galimybe parinkti norimą mastelį.
 */
public class SimplePrintPreviewDialog extends JDialog {
    private final Printable printable;
    private final boolean cachingEnabled;
    private JPrintPreview preview;
    private PageFormat pageFormat;
    /**
     * Registered PrintingListeners; null is never added, and the notify methods cast the result of
     * take() to PrintingListener[].
     */
    private final ObjectList listeners = new ObjectList(new PrintingListener[0]);
    /**
     * Static, so shared by every dialog and the package's listeners; when set, notifications stop
     * after the first listener, PrintableDisposer skips disposing the printable, and zoom text is
     * parsed as typed.
     */
    public static boolean flowSwitch;

    public SimplePrintPreviewDialog(Frame parent, Printable printable) {
        this(parent, printable, decode(""), PageFormat.PORTRAIT, true);
    }

    public SimplePrintPreviewDialog(Frame parent, Printable printable, String pageFormatTitle, int orientation) {
        this(parent, printable, pageFormatTitle, orientation, true);
    }

    public SimplePrintPreviewDialog(Frame parent, Printable printable, String pageFormatTitle, int orientation, boolean cachingEnabled) {
        // Turns the orientation into a PageFormat from the default printer job's default page.
        this(parent, printable, pageFormatTitle, createPageFormat(orientation), cachingEnabled);
    }

    /**
     * Sukonstruoja dialogą, naudodamas puslapio formatą iš parametro.
     *
     * @param parent        dialogo tėvas
     * @param printable     spausdinimo objektas
     * @param pageFormatTitle  dialogo antraštė
     * @param pageFormat    naudojamas puslapio formatas
     * @param cachingEnabled ar kešuoti puslapių atvaizdus
     */
    public SimplePrintPreviewDialog(Frame parent, Printable printable, String pageFormatTitle, PageFormat pageFormat, boolean cachingEnabled) {
        // The true argument makes the dialog modal, so showing it blocks the caller until it is
        // closed.
        super(parent, pageFormatTitle, true);
        this.printable = printable;
        this.pageFormat = pageFormat;
        this.cachingEnabled = cachingEnabled;
        // initComponents reads printable, pageFormat and cachingEnabled, so these fields must be
        // set before it runs.
        initComponents(parent);

        if (printable instanceof AbstractPrintable) {
            new PrintableDisposer(this, printable);
        }
    }

    private static PageFormat createPageFormat(int orientation) {
        // A fresh printer job is obtained only for its default page; the orientation, for example
        // PageFormat.LANDSCAPE, is then set on it.
        PageFormat format = PrinterJob.getPrinterJob().defaultPage();
        format.setOrientation(orientation);
        return format;
    }

    private void initComponents(Frame parent) {
        JToolBar toolbar = new JToolBar();

        ActionListener l;

        JButton printButton = new JButton(decode(""), findIcon(decode("")));
        l = new PrintActionListener(this, parent);
        printButton.addActionListener(l);
        printButton.setAlignmentY(.5f);
        printButton.setMargin(new Insets(2, 6, 2, 6));
        toolbar.add(printButton);

        JButton closeButton = new JButton(decode(""), findIcon(decode("")));
        l = new CloseActionListener(this);
        closeButton.addActionListener(l);
        closeButton.setAlignmentY(.5f);
        closeButton.setMargin(new Insets(2, 6, 2, 6));
        toolbar.add(closeButton);

        String[] items = {decode(""), decode(""), decode(""), decode("")};
        final JComboBox scaler = new JComboBox(items);
        // Selecting index 2 before the listener is added means no zoom event fires during setup.
        scaler.setSelectedIndex(2);

        l = new ZoomActionListener(this, scaler);
        scaler.addActionListener(l);

        // Fixing the maximum to the preferred size keeps the toolbar from stretching the combo;
        // editability lets users type values that ZoomActionListener parses.
        scaler.setMaximumSize(scaler.getPreferredSize());
        scaler.setEditable(true);

        toolbar.addSeparator();
        toolbar.add(scaler);

        // The preview gets the same printable and page format that PrintJobRunnable later prints
        // with, so the preview matches the printed pages.
        preview = new JPrintPreview(printable, pageFormat, 50, cachingEnabled);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolbar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(preview), BorderLayout.CENTER);

        setSize(700, 400);
        // DISPOSE_ON_CLOSE makes the window's close button end in windowClosed, which
        // PrintableDisposer listens for.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Grąžina, ar įjungtas puslapių kešavimas.
     */
    public boolean isCachingEnabled() {
        return cachingEnabled;
    }

    private void print(Printable p) throws PrinterException {
        PrinterJob pj = PrinterJob.getPrinterJob();
        // printDialog returns false on cancel; then nothing prints and no listener is notified.
        if (pj.printDialog()) {
            Thread printThread = new Thread(new PrintJobRunnable(this, pj, p));

            // Listeners are notified before the thread starts, so printingStarted always comes
            // before printingFinished, which the runnable fires.
            notifyPrintingStarted();
            printThread.start();
        }
    }

    private Icon findIcon(String resourceName) {
        URL u = getClass().getResource(resourceName);
        return u == null ? null : new ImageIcon(u);
    }

    public final void addPrintingListener(PrintingListener l) {
        if (l != null) {
            listeners.put(l);
        }
    }

    public final void removePrintingListener(PrintingListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    private void notifyPrintingStarted() {
        PrintingListener[] louts = (PrintingListener[]) listeners.take();
        for (int i = 0; i < louts.length; i++) {
            louts[i].printingStarted();
            if (flowSwitch) {
                break;
            }
        }
    }

    private void notifyPrintingFinished() {
        // Called from the print thread by PrintJobRunnable, not from the event dispatch thread, so
        // listeners that touch Swing must account for that.
        PrintingListener[] louts = (PrintingListener[]) listeners.take();
        for (int i = 0; i < louts.length; i++) {
            louts[i].printingFinished();
            if (flowSwitch) {
                break;
            }
        }
    }

    /**
     * XORs each character with one of five keys chosen by its position mod 5, so applying it twice
     * returns the input.
     */
    private static String decode(String string) {
        char[] result = string.toCharArray();
        int length = result.length;
        for (int i = 0; i < length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 29;
                    break;
            }
            result[i] ^= key;
        }
        return new String(result);
    }

    /**
     * These static accessors give the package's listener classes access to the dialog's private
     * fields and methods.
     */
    static JPrintPreview getPreview(SimplePrintPreviewDialog simplePrintPreviewDialog) {
        return simplePrintPreviewDialog.preview;
    }

    static Printable getPrintable(SimplePrintPreviewDialog simplePrintPreviewDialog) {
        return simplePrintPreviewDialog.printable;
    }

    static void printWith(SimplePrintPreviewDialog simplePrintPreviewDialog, Printable printable) throws PrinterException {
        simplePrintPreviewDialog.print(printable);
    }

    static void firePrintingFinished(SimplePrintPreviewDialog simplePrintPreviewDialog) {
        simplePrintPreviewDialog.notifyPrintingFinished();
    }

    static PageFormat getPageFormat(SimplePrintPreviewDialog simplePrintPreviewDialog) {
        return simplePrintPreviewDialog.pageFormat;
    }

    public interface PrintingListener {
        public void printingStarted();
        public void printingFinished();
    }

    /**
     * Ensures, that if printable implements disposable, it is disposed either after it is printed, either
     * after dialog is closed if nothing printed at all.
     */
    public static class PrintableDisposer extends WindowAdapter implements PrintingListener {
        protected Printable printable;
        private SimplePrintPreviewDialog dialog;
        /**
         * Set by printingStarted, so that closing the dialog mid-print leaves disposal to
         * printingFinished.
         */
        private boolean printing = false;

        public PrintableDisposer(SimplePrintPreviewDialog dialog, Printable printable) {
            this.dialog = dialog;
            this.printable = printable;
            dialog.addWindowListener(this);
            dialog.addPrintingListener(this);
        }

        /**
         * Normally returns without disposing while printing, since printingFinished will do it;
         * with flowSwitch set it disposes at once.
         */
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

        /**
         * Unregisters from the dialog and drops both references so they can be collected; the
         * AbstractPrintable is disposed only while flowSwitch is clear.
         */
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
}
