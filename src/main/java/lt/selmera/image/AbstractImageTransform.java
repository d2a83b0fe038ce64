/*
 * Supplies ImageTransform's transform by allocating a destination the same size as the source and
 * filling it through the subclass's transformInto.
 */
package lt.selmera.image;

public abstract class AbstractImageTransform implements ImageTransform {

    public ArgbImage transform(final ArgbImage image) {
        final ArgbImage dst = new ArgbImage(image.getWidth(), image.getHeight());

        transformInto(image, dst);
        return dst;
    }
}


					 //~ End of file --------------------------------------------------------------------------------------
