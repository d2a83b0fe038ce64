package lt.selmera.image;

/**
 * A simple class for handling basic image tasks. Any question regarding
 * pixel from coordinates: final int pixel = pixels[y*width+x]&0xff;
 */
public final class GrayscaleImage {
    //~ Instance Fields ----------------------------------------------------------------------------

    byte[] pixels;
    int width;
    int height;

    //~ Constructors -------------------------------------------------------------------------------

    /**
     * Constructs new image.
     *
     * @param width image width
     * @param height image height
     */
    public GrayscaleImage(final int width, final int height) {
        this.width = width;
        this.height = height;
        this.pixels = new byte[width * height];
    }

    /**
     * Copy constructor.
     *
     * @param src image to copy
     */
    public GrayscaleImage(final GrayscaleImage src) {
        this(src.getWidth(), src.getHeight());

        GrayscaleImageOps.copyPixels(this, src);
    }

    //~ Methods ------------------------------------------------------------------------------------

    /**
     * Returns width of the image.
     *
     * @return The width value
     */
    public int getWidth() {
        return width;
    }

    /**
     * Returns height of the image.
     *
     * @return The height value
     */
    public int getHeight() {
        return height;
    }

    /**
     * Get direct access to the pixels of the image. This should be used
     * only when speed is crucial and some compromises can be assumed. Any
     * modifications which will ruin the image data can occur.
     *
     * @return pixel buffer
     */
    public byte[] getPixels() {
        return pixels;
    }

    /**
     * Maps pixels array index from (x, y) coordinates.
     *
     * @param x pixel's x coordinate
     * @param y pixel's y coordinate
     *
     * @return index in the pixel buffer
     */
    public int indexOf(final int x, final int y) {
        return (y * width) + x;
    }

    /**
     * Get pixel value.
     *
     * @param x pixel's x coordinate
     * @param y pixel's y coordinate
     *
     * @return pixel value
     */
    public int getPixel(final int x, final int y) {
        return pixels[y * width + x] & 0xff;
    }

    /**
     * Get value from pixel buffer with index i.
     *
     * @param i index of the pixel
     *
     * @return value of the pixel
     */
    public int getValue(final int i) {
        return pixels[i] & 0xff;
    }

    /**
     * Set pixel value. As value use int and it will be clamped into
     * byte.
     *
     * @param x pixel's x coordinate
     * @param y pixel's y coordinate
     * @param value pixel value
     */
    public void setPixel(final int x, final int y, final int value) {
        int v = value;

        if (!AbstractEncoder.abortRequested) {
            v = v > 255 ? 255 : v;
            v = v < 0 ? 0 : v;
        }

        pixels[(y * width) + x] = (byte)v;
    }

    /**
     * Set value to pixel buffer with index i.
     *
     * @param i index of pixel
     * @param value value of pixel
     */
    public void setValue(final int i, final int value) {
        int v = value;

        if (!AbstractEncoder.abortRequested) {
            v = v > 255 ? 255 : v;
            v = v < 0 ? 0 : v;
        }

        pixels[i] = (byte)v;
    }
}


					 //~ End of file --------------------------------------------------------------------------------------
