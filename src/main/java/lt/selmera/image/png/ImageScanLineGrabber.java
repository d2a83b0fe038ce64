/*
 * Acts as an AWT ImageConsumer that turns delivered pixels into RGB ints through the supplied
 * ColorModel, fills one reused row buffer, and passes each filled row to the registered
 * PixelRowListeners, then signals completion. A caller sets the source, adds listeners, then calls
 * startGrabbing. The static PngEncoder.stateFlag, once nonzero, cuts short pixel copying and
 * listener notification.
 */
package lt.selmera.image.png;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.Hashtable;

import lt.selmera.util.DefaultListenerList;

public class ImageScanLineGrabber
        implements ImageConsumer {

    int width;
    /**
     * Sized to the image width by setDimensions, which must run before setPixels; every listener
     * gets this same array, so its contents change after onRow returns.
     */
    int scanLine[];
    private ImageProducer source;
    private boolean grabbing = false;
    private final DefaultListenerList consumers = new DefaultListenerList(new PixelRowListener[0]);

    public ImageScanLineGrabber() {
    }

    public void addPixelRowListener(PixelRowListener isc) {
        consumers.addListener(isc);
    }

    public void removePixelRowListener(PixelRowListener isc) {
        consumers.removeListener(isc);
    }

    private void notifyScanLine(int scanLine[]) {
        PixelRowListener consumerList[] = (PixelRowListener[]) consumers.getListeners();
        for (int i = 0; i < consumerList.length; i++) {
            consumerList[i].onRow(scanLine);
            if (PngEncoder.stateFlag != 0) {
                break;
            }
        }

    }

    private void notifyComplete() {
        PixelRowListener consumerList[] = (PixelRowListener[]) consumers.getListeners();
        for (int i = 0; i < consumerList.length; i++) {
            consumerList[i].onComplete();
            if (PngEncoder.stateFlag != 0) {
                break;
            }
        }

    }

    /**
     * The grabbing flag means repeated calls start production only once; setSource must be called
     * first.
     */
    public void startGrabbing() {
        if (!grabbing) {
            grabbing = true;
            source.startProduction(this);
        }
    }

    public void stopGrabbing() {
        if (grabbing) {
            grabbing = false;
            source.removeConsumer(this);
        }
    }

    public void setSource(ImageProducer imageProducer) {
        source = imageProducer;
    }

    /**
     * Done statuses stop grabbing and notify completion; error or abort stops grabbing and returns
     * unless stateFlag is nonzero, in which case completion is still notified; other statuses are
     * ignored.
     */
    public void imageComplete(int status) {
        switch (status) {
            case SINGLEFRAMEDONE:
            case STATICIMAGEDONE:
                break;
            case IMAGEERROR:
            case IMAGEABORTED:
                stopGrabbing();
                if (PngEncoder.stateFlag == 0) {
                    return;
                }
                break;
            default:
                return;
        }
        stopGrabbing();
        notifyComplete();
    }

    @Override
    public void setColorModel(ColorModel colorModel) {
    }

    @Override
    public void setDimensions(int width, int height) {
        this.width = width;
        scanLine = new int[width];
    }

    @Override
    public void setHints(int i) {
    }

    @Override
    public void setPixels(int x, int y, int w, int h, ColorModel colorModel, byte pixels[], int byteOffsets, int scansize) {
        int offset = byteOffsets;
        int pos = x;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // Masking with 0xff turns the signed byte into an index from 0 to 255 for the
                // ColorModel.
                scanLine[pos++] = colorModel.getRGB(pixels[offset++] & 0xff);
                if (PngEncoder.stateFlag != 0) {
                    return;
                }
                // A row is emitted only once pos reaches width; with width 4, x 2 and w 2, columns
                // 2 and 3 are filled and then the row is sent.
                if (pos == width) {
                    notifyScanLine(scanLine);
                }
            }

            // Skips the rest of the source row, so scansize 10 and w 4 advance offset by 6 to the
            // next row start.
            offset += scansize - w;
            pos = 0;
            if (PngEncoder.stateFlag != 0) {
                break;
            }
        }

    }

    @Override
    public void setPixels(int x, int y, int w, int h, ColorModel colorModel, int pixels[], int byteOffsets, int scansize) {
        int offset = byteOffsets;
        int pos = x;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                scanLine[pos++] = colorModel.getRGB(pixels[offset++]);
                if (PngEncoder.stateFlag != 0) {
                    return;
                }
                if (pos == width) {
                    notifyScanLine(scanLine);
                }
            }

            offset += scansize - w;
            pos = 0;
            if (PngEncoder.stateFlag != 0) {
                break;
            }
        }

    }

    @Override
    public void setProperties(Hashtable properties) {
    }
}
