package lt.selmera.image;

import java.awt.image.ImageProducer;

public class ProducedImage extends ImageHolder {
    protected ImageProducer producer;

    /**
     * Loads an image synchronously.
     */
    public static ArgbImage loadImage(ImageProducer ip) throws InterruptedException {
        ProducerImageSource notifier = new ProducerImageSource(ip);
        ImageFuture future = new ImageFuture();
        notifier.addListener(future);
        ArgbImage img = future.take();
        notifier.removeListener(future);
        return img;
    }

    public ProducedImage(ImageProducer ip) {
        super(null);
        this.producer = ip;
    }

    /**
     * The first call loads the image and later calls reuse it. If the load is interrupted, image
     * stays null, the target receives null, the thread's interrupt flag is set again, and the next call
     * tries again.
     */
    @Override
    public void addListener(ImageTarget target) {
        try {
            if (image == null) {
                image = loadImage(producer);
            }
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        super.addListener(target);
    }
}
