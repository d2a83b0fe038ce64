package lt.selmera.print;

public interface SimplePrintPreviewDialog$PrintingListener {
    public void printingStarted();
    public void printingFinished();
}
