package lt.selmera.image;

public abstract class AbstractImageTransform implements ImageTransform {

    public ArgbImage transform(final ArgbImage image) {
        final ArgbImage dst = new ArgbImage(image.getWidth(), image.getHeight());

        return dst;
    }
}


					 //~ End of file --------------------------------------------------------------------------------------
