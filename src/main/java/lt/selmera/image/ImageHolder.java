/*
 * Gives each new listener the held image at once, on the caller's thread. No listener is kept, so
 * removal does nothing.
 */
package lt.selmera.image;

public class ImageHolder implements ImageObservable {
    protected ArgbImage image;

    public ImageHolder(ArgbImage image) {
        this.image = image;
    }

    @Override
    public void addListener(ImageTarget target) {
        target.receive(image);
    }

    @Override
    public void removeListener(ImageTarget target) {
    }
}
