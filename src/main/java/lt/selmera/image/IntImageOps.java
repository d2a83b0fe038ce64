package lt.selmera.image;

import static lt.selmera.image.AbstractEncoder.abortRequested;

import lt.selmera.util.Colors;

public class IntImageOps {
    /**
     * Copy pixels from source image into target image.
     * @param dst target image
     * @param src source image
     */
    public static void copyPixels(ArgbImage dst, ArgbImage src) {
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
    public static void blit(final ArgbImage dst, final int dstX, final int dstY,
                             final ArgbImage src, final int srcX, final int srcY, final int srcWidth,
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
    public static void fill(ArgbImage dst, final int value) {
        fillRect(dst, 0, 0, dst.getWidth(), dst.getHeight(), value);
    }

    public static ArgbImage boxBlur(ArgbImage src, final int radius, final int bg) {
        final int N = (2 * radius) + 1;
        final int SPAN = N * N;
        final int w = src.getWidth();
        final int h = src.getHeight();
        int[] r = new int[N];
        int[] g = new int[N];
        int[] b = new int[N];
        int[] a = new int[N];
        int x;
        int y;
        int sx;
        int sy;

        ArgbImage dst = new ArgbImage(w + N - 1, h + N - 1);

        for (y = dst.getHeight() - 1; (y >= 0) && !abortRequested; y--) {
            // Prefill sliding accumulator
            for (x = 0; (x < N) && !abortRequested; x++) {
                r[x] = Colors.red(bg) * N;
                g[x] = Colors.green(bg) * N;
                b[x] = Colors.blue(bg) * N;
                a[x] = Colors.alpha(bg) * N;
            }

            for (x = dst.getWidth() - 1; x >= 0; x--) {
                int sr = 0;
                int sg = 0;
                int sb = 0;
                int sa = 0;

                // Slide first
                System.arraycopy(r, 0, r, 1, N - 1);
                System.arraycopy(g, 0, g, 1, N - 1);
                System.arraycopy(b, 0, b, 1, N - 1);
                System.arraycopy(a, 0, a, 1, N - 1);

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

                    sr += Colors.red(p);
                    sg += Colors.green(p);
                    sb += Colors.blue(p);
                    sa += Colors.alpha(p);

                    if (abortRequested) {
                        break;
                    }
                }

                r[0] = sr;
                g[0] = sg;
                b[0] = sb;
                a[0] = sa;

                // Inside
                for (int l = 1; (l < N) && !abortRequested; l++) {
                    sr += r[l];
                    sg += g[l];
                    sb += b[l];
                    sa += a[l];
                }

                // Set pixel value [x,y]
                dst.setPixel(x, y,
                             Colors.clampedArgb(sa / SPAN, sr / SPAN, sg / SPAN, sb / SPAN));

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

    public static void fillRect(final ArgbImage dst, final int x, final int y,
                                final int width, final int height, final int value) {
        final int[] b = dst.getPixels();

        final int start = (y * dst.getWidth()) + x;

        int row = 0;

        for (int i = 0; i < width; i++) {
            b[start + i] = value;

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

    public static void alphaBlend(ArgbImage dst, final int dstX, final int dstY,
                                  ArgbImage src, final int srcX, final int srcY, final int srcWidth,
                                  final int srcHeight) {

        // Get intersected dst and src boundaries
        final int w = Math.min(Math.min(srcWidth, src.getWidth() - srcX), dst.getWidth() - dstX);
        final int h = Math.min(Math.min(srcHeight, src.getHeight() - srcY),
                               dst.getHeight() - dstY);

        for (int y = h - 1; y >= 0; y--) {
            for (int x = w - 1; x >= 0; x--) {
                final int d = dst.getPixel(x + dstX, y + dstY);
                final int s = src.getPixel(x + srcX, y + srcY);

                final int da = Colors.alpha(d);
                final int sa = Colors.alpha(s);
                final int sca = 255 - sa;

                int dr = Colors.red(d) * sca / 255 + Colors.red(s) * sa / 255;
                int dg = Colors.green(d) * sca / 255 + Colors.green(s) * sa / 255;
                int db = Colors.blue(d) * sca / 255 + Colors.blue(s) * sa / 255;

                dst.setPixel(x + dstX, y + dstY,
                             Colors.clampedArgb(da + sa, dr, dg, db));

                if (abortRequested) {
                    break;
                }
            }

            if (abortRequested) {
                return;
            }
        }
    }
}
