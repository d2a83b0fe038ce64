package lt.selmera.image;

public interface ImageTransform {
    /**
     * Transforms source image into destination image.
     *
     * @param src source image
     * @param dst destination image
     */
    public void transformInto(final ArgbImage src, final ArgbImage dst);

    /**
     * Transforms source image into a new image.
     *
     * @param src source image
     *
     * @return resulting image
     */
    public ArgbImage transform(final ArgbImage src);
}


					 //~ End of file --------------------------------------------------------------------------------------
