package lt.selmera.image;

import static lt.selmera.image.AbstractEncoder.abortRequested;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ImageProducer for an image of a fixed size.
 */
public class PixelImageProducer implements ImageProducer {
    //~ Static Fields/Initializers -----------------------------------------------------------------

    public static final ColorModel defaultColorModel = new DirectColorModel(32, 0x00ff0000,
                                                                            0x0000ff00, 0x000000ff,
                                                                            0xff000000);

    //~ Instance Fields ----------------------------------------------------------------------------

    int width;
    int height;
    Hashtable properties;

    Vector consumers = new Vector();

    //~ Constructors -------------------------------------------------------------------------------

    /**
     * Creates a new PixelImageProducer object.
     *
     * @param width image width
     * @param height image height
     */
    public PixelImageProducer(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    //~ Methods ------------------------------------------------------------------------------------

    /**
     * Registers the consumer and sends it the image description.
     *
     * @param ic image consumer
     */
    public synchronized void addConsumer(final ImageConsumer ic) {
        if (!abortRequested) {
            if (consumers.contains(ic)) {
                return;
            }
            consumers.addElement(ic);
        }

        try {
            if (!abortRequested && consumers.contains(ic)) {
                ic.setDimensions(width, height);
            }

            if (!abortRequested && consumers.contains(ic)) {
                ic.setProperties(new Hashtable());
            }

            if (!abortRequested && consumers.contains(ic)) {
                ic.setColorModel(defaultColorModel);
            }

            if (!abortRequested && consumers.contains(ic)) {
                ic.setHints(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES
                            | ImageConsumer.SINGLEPASS | ImageConsumer.SINGLEFRAME);
            }

            if (!abortRequested && consumers.contains(ic)) {
                ic.imageComplete(ImageConsumer.SINGLEFRAMEDONE | ImageConsumer.STATICIMAGEDONE);
            }

            if (consumers.contains(ic)) {
                ic.imageComplete(ImageConsumer.IMAGEERROR);
                removeConsumer(ic);
            }
        } catch (Exception e) {
            if (consumers.contains(ic)) {
                ic.imageComplete(ImageConsumer.IMAGEERROR);
            }
        }
    }

    /**
     * Checks whether the consumer is registered.
     *
     * @param ic image consumer
     *
     * @return true if registered
     */
    public boolean isConsumer(final ImageConsumer ic) {
        return consumers.contains(ic);
    }

    /**
     * Unregisters the consumer.
     *
     * @param ic image consumer
     */
    public synchronized void removeConsumer(final ImageConsumer ic) {
        consumers.removeElement(ic);
    }

    /**
     * Registers the consumer and starts production.
     *
     * @param ic image consumer
     */
    public void startProduction(final ImageConsumer ic) {
        addConsumer(ic);
    }

    /**
     * Does nothing.
     *
     * @param ic image consumer
     */
    public void requestTopDownLeftRightResend(final ImageConsumer ic) {
        // ignored
    }
}


					 //~ End of file --------------------------------------------------------------------------------------
