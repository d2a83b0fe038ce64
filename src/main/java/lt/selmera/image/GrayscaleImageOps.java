package lt.selmera.image;

import static lt.selmera.image.AbstractEncoder.abortRequested;

public class GrayscaleImageOps {
    /**
     * Copy pixels from source image into target image.
     * @param dst target image
     * @param src source image
     */
    public static void copyPixels(GrayscaleImage dst, GrayscaleImage src) {
        System.arraycopy(src.getPixels(), 0, dst.getPixels(), 0, dst.getPixels().length);
    }


    /**
     * Performs copy from source image (srcX, srcY) with size (srcWidth,
     * srcHeight) into destination image at (dstX, dstY).
     *
     * Size of the copied piece is cropped if needed to fit both images' boundaries.
     *
     * @param dst      destination image
     * @param dstX     x coordinate of destination image
     * @param dstY     y coordinate of destination image
     * @param src      source image
     * @param srcX     x coordinate of source image
     * @param srcY     y coordinate of source image
     * @param srcWidth width of source image piece
     * @param srcHeight height of source image piece
     */
    public static void blit(final GrayscaleImage dst, final int dstX, final int dstY,
                             final GrayscaleImage src, final int srcX, final int srcY, final int srcWidth,
                             final int srcHeight) {
        int s = (srcY * src.getWidth()) + srcX;
        int d = (dstY * dst.getWidth()) + dstX;

        final int w = Math.min(Math.min(srcWidth, src.getWidth() - srcX),
                               dst.getWidth() - dstX);

        final int h = Math.min(Math.min(srcHeight, src.getHeight() - srcY),
                               dst.getHeight() - dstY);

        // Now, with all the image alignment and source ROI sorted out,
        // start blitting the source rectangle (sx, sy, w, h)

        // Do fast blit.
        for (int row = 0; row < h; row++) {
            System.arraycopy(src.getPixels(), s, dst.getPixels(), d, w);

            s += src.getWidth();
            d += dst.getWidth();

            if (abortRequested) {
                break;
            }
        }
    }

    /**
     * Fill whole image with {@code value}
     *
     * @param dst Image to be filled
     * @param value the fill value
     */
    public static void fill(GrayscaleImage dst, final int value) {
        fillRect(dst, 0, 0, dst.getWidth(), dst.getHeight(), value);
    }

    public static GrayscaleImage boxBlur(GrayscaleImage src, final int radius, final int bg) {
        final int N = (2 * radius) + 1;
        final int SPAN = N * N;
        final int w = src.getWidth();
        final int h = src.getHeight();
        int[] r = new int[N];
        int x;
        int y;
        int sx;
        int sy;

        GrayscaleImage dst = new GrayscaleImage(w + N - 1, h + N - 1);

        for (y = dst .getHeight() - 1; (y >= 0) && !abortRequested; y--) {
            // Prefill sliding accumulator
            for (x = 0; (x < N) && !abortRequested; x++) {
                r[x] = bg * N;
            }

            for (x = dst.getWidth() - 1; x >= 0; x--) {
                int sr = 0;

                // Slide first
                System.arraycopy(r, 0, r, 1, N - 1);

                if (abortRequested) {
                    break;
                }

                // Get pixel from outside
                sx = x - radius - radius;

                for (sy = -radius; (sy <= radius) && !abortRequested;
                     sy++) {
                    int p = bg;

                    if ((sx >= 0) && (sx < w) && (y + sy - radius) >= 0) {
                        if ((y + sy - radius) < h) {
                            p = src.getPixel(sx, y + sy - radius);
                        }
                    }

                    sr += p;
                    if (abortRequested) {
                        break;
                    }
                }

                r[0] = sr;

                // Inside
                for (int l = 1; (l < N) && !abortRequested; l++) {
                    sr += r[l];
                }

                // Set pixel value [x,y]
                dst.setPixel(x, y, sr / SPAN);

                if (abortRequested) {
                    break;
                }
            }

            if (abortRequested) {
                break;
            }
        }

        return dst;
    }

    public static void fillRect(final GrayscaleImage dst, final int x, final int y,
                                final int width, final int height, final int value) {
        final byte[] b = dst.getPixels();

        final int start = (y * dst.getWidth()) + x;

        int row = 0;

        for (int i = 0; i < width; i++) {
            b[start + i] = (byte)value;

            if (abortRequested) {
                break;
            }
        }


        for (row = 1; row < height; row++) {
            System.arraycopy(b, start,
                             b, ((y + row) * dst.getWidth()) + x, width);

            if (abortRequested) {
                break;
            }
        }
    }

    public static ArgbImage combineRgb( GrayscaleImage r,  GrayscaleImage g,  GrayscaleImage b) {
        ArgbImage ai = new ArgbImage(r.getWidth(), r.getHeight());
        int[] p = ai.getPixels();

        int i = 0;

        while ((i < p.length) && !abortRequested) {
            ai.setPixel(i, r.getValue(i), g.getValue(i), b.getValue(i));
            i++;
        }

        return ai;
    }


    public static ArgbImage combineChannels( GrayscaleImage r,  GrayscaleImage g,  GrayscaleImage b,
                                  GrayscaleImage a) {
        ArgbImage ai = new ArgbImage(r.getWidth(), r.getHeight());
        int[] p = ai.getPixels();

        int i = 0;

        while ((i < p.length) && !abortRequested) {
            ai.setPixelArgb(i, a.getValue(i), r.getValue(i), g.getValue(i), b.getValue(i));
            i++;
        }

        return ai;
    }
}
