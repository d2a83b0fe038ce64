/*
 * Converts each delivered row of packed ARGB ints into a PNG scanline of RGBA bytes, prefixed with
 * a zero filter byte, and writes it straight to the stream. onComplete and awaitFinished let
 * another thread block until the last row has been signalled.
 */
package lt.selmera.image.png;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Purpose: Write each row to the PNG output stream
 */
class PngRowWriter implements PixelRowListener {
    private OutputStream out;

    private final PngEncoder context;
    private boolean finished;

    public PngRowWriter(PngEncoder context, OutputStream out) {
        this.context = context;
        this.out = out;
    }

    public void onRow(final int[] row) {
        try {
            // Four bytes per pixel in red, green, blue, alpha order, so a 3-pixel row gives 12
            // bytes and a 13-byte scanline once the filter byte is added.
            byte[] r = new byte[row.length * 4];
            for (int i = 0; i < row.length; i++) {
                r[i * 4] = (byte) ((row[i] >> 16) & 0xFF);
                r[i * 4 + 1] = (byte) ((row[i] >> 8) & 0xFF);
                r[i * 4 + 2] = (byte) ((row[i]) & 0xFF);
                r[i * 4 + 3] = (byte) ((row[i] >> 24) & 0xFF);
            }

            // filter type byte: no filter
            out.write(0);
            out.write(r, 0, r.length);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * The loop re-checks the flag after each wakeup, so it returns only once onComplete has run.
     */
    public synchronized void awaitFinished() throws InterruptedException {
        while (!finished) {
            wait();
        }
    }

    public synchronized void onComplete() {
        finished = true;
        notify();
    }
}
