/*
 * Stores an image as one packed int per pixel in a row-major array at index y*width+x, with alpha
 * in bits 24-31, red in 16-23, green in 8-15 and blue in 0-7, as the channel getters read them.
 * Pixels arrive through putPixels, which converts samples through a ColorModel, or through the set
 * and write methods. They leave as a MemoryImageSource, grayscale maps or bilinear samples. No
 * method checks bounds, so an x beyond the width lands in a later row.
 */
package lt.selmera.image;

import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

import lt.selmera.util.Colors;

public final class ArgbImage {
    /**
     * Has width*height entries; getPixels hands out this same array, so writes through it change
     * the image.
     */
    final int[] pixels;
    final int width, height;

    public ArgbImage(int width, int height) {
        this.width = width;
        this.height = height;
        // A zero width or height gives an empty array.
        pixels = new int[width * height];
    }

    public ArgbImage(ArgbImage copy) {
        this(copy.getWidth(), copy.getHeight());
        IntImageOps.copyPixels(this, copy);
    }

    /**
     * Copies a w×h block whose first sample is at off and whose rows start scansize entries apart,
     * placing it at (x,y) and converting each sample through cm.getRGB.
     */
    public void putPixels(int x, int y, int w, int h, ColorModel cm, int[] pix, int off, int scansize) {
        int sptr = off;
        int dptr = y * width + x;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                pixels[dptr++] = cm.getRGB(pix[sptr++]);
            }
            // Skips the rest of the source row: with w=3 and scansize=5, sptr advances 2 past the
            // three samples just read.
            sptr += scansize - w;
            // Moves back to column x on the next destination row.
            dptr += width - w;
        }
    }

    public void putPixels(int x, int y, int w, int h, ColorModel cm, byte[] pix, int off, int scansize) {
        int sptr = off;
        int dptr = y * width + x;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // Masking turns a signed byte into an index from 0 to 255, so byte -1 becomes 255.
                pixels[dptr++] = cm.getRGB(pix[sptr++] & 0xff);
            }
            sptr += scansize - w;
            dptr += width - w;
        }
    }

    /**
     * The upper limit is width itself, one past the last column, which suits an exclusive end
     * bound: clampX(-3)=0 and clampX(width+5)=width.
     */
    public int clampX(int x) {
        if (x < 0) {
            x = 0;
        }
        if (x > getWidth()) {
            x = getWidth();
        }
        return x;
    }

    public int clampY(int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > getHeight()) {
            y = getHeight();
        }
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getPixels() {
        return pixels;
    }

    public MemoryImageSource toImageSource(int x, int y, int w, int h) {
        // Offset y*width+x and scan width make the source read the w×h window straight from this
        // array.
        return new MemoryImageSource(w, h, ColorModel.getRGBdefault(), pixels, y * width + x, width);
    }

    public void readPixels(int off, int[] out) {
        // The length of out sets how many pixels are copied, starting at the flat index off.
        System.arraycopy(pixels, off, out, 0, out.length);
    }

    public void writePixels(int off, int[] in) {
        System.arraycopy(in, 0, pixels, off, in.length);
    }

    public void applyAlphaMask(GrayscaleImage mask) {
        for (int i = 0; i < pixels.length; i++) {
            // Clearing the old alpha first keeps the OR from mixing old and new bits: 0x80FF0000
            // with mask 0x40 becomes 0x40FF0000.
            pixels[i] &= 0x00ffffff;
            pixels[i] |= mask.getValue(i) << 24;
        }
    }

    public GrayscaleImage toAlphaMap() {
        GrayscaleImage map = new GrayscaleImage(width, height);
        // Fills a same-sized map with the low byte of Colors.alpha for each pixel.
        for (int i = pixels.length - 1; i >= 0; i--) {
            map.setValue(i, Colors.alpha(pixels[i]) & 0xff);
        }
        return map;
    }

    public GrayscaleImage toGrayscaleMap() {
        GrayscaleImage map = new GrayscaleImage(width, height);
        for (int i = pixels.length - 1; i >= 0; i--) {
            map.setValue(i, Colors.grayscale(pixels[i]) & 0xff);
        }
        return map;
    }

    public int indexOf(int x, int y) {
        return y * width + x;
    }

    public int getPixel(int x, int y) {
        return pixels[y * width + x];
    }

    public int getPixel(int i) {
        return pixels[i];
    }

    /**
     * Needs the right and lower neighbours, so x must stay below width-1 and y below height-1. The
     * four alpha values are ignored and each channel is truncated.
     */
    public int sampleBilinear(float x, float y) {
        final int xi = (int) x;
        final int yi = (int) y;
        x -= (float) xi;
        y -= (float) yi;
        // Weights from the fraction, for x=2.25 and y=1.5: a=0.375 (top-left), b=0.125 (right),
        // c=0.375 (below), d=0.125 (diagonal), summing to 1.
        float a = (1.0f - x) * (1.0f - y);
        float c = (1.0f - x) * y;
        float b = x * (1.0f - y);
        float d = x * y;
        // Cast truncates toward zero, so x=-0.5 gives cell 0 with fraction -0.5.
        int off = yi * width + xi;
        int p1 = pixels[off];
        int p2 = pixels[off + 1];
        int p3 = pixels[off + width];
        int p4 = pixels[off + width + 1];
        float R = a * Colors.red(p1) + b * Colors.red(p2) + c * Colors.red(p3) + d * Colors.red(p4);
        float G = a * Colors.green(p1) + b * Colors.green(p2) + c * Colors.green(p3) + d * Colors.green(p4);
        float B = a * Colors.blue(p1) + b * Colors.blue(p2) + c * Colors.blue(p3) + d * Colors.blue(p4);
        return Colors.rgb((int) R, (int) G, (int) B);
    }

    /**
     * Same interpolation as sampleBilinear, with alpha also blended.
     */
    public int sampleBilinearAlpha(float x, float y) {
        final int xi = (int) x;
        final int yi = (int) y;
        x -= (float) xi;
        y -= (float) yi;
        float a = (1.0f - x) * (1.0f - y);
        float c = (1.0f - x) * y;
        float b = x * (1.0f - y);
        float d = x * y;
        int off = yi * width + xi;
        int p1 = pixels[off];
        int p2 = pixels[off + 1];
        int p3 = pixels[off + width];
        int p4 = pixels[off + width + 1];
        float A = a * Colors.alpha(p1) + b * Colors.alpha(p2) + c * Colors.alpha(p3) + d * Colors.alpha(p4);
        float R = a * Colors.red(p1) + b * Colors.red(p2) + c * Colors.red(p3) + d * Colors.red(p4);
        float G = a * Colors.green(p1) + b * Colors.green(p2) + c * Colors.green(p3) + d * Colors.green(p4);
        float B = a * Colors.blue(p1) + b * Colors.blue(p2) + c * Colors.blue(p3) + d * Colors.blue(p4);
        return Colors.argb((int) A, (int) R, (int) G, (int) B);
    }

    public void setPixel(int x, int y, int value) {
        pixels[y * width + x] = value;
    }

    public void setPixel(int i, int value) {
        pixels[i] = value;
    }

    public int getRed(int x, int y) {
        return (pixels[y * width + x] >> 16) & 0xff;
    }

    public int getRed(int i) {
        return (pixels[i] >> 16) & 0xff;
    }

    public int getGreen(int x, int y) {
        return (pixels[y * width + x] >> 8) & 0xff;
    }

    public int getGreen(int i) {
        return (pixels[i] >> 8) & 0xff;
    }

    public int getBlue(int x, int y) {
        return pixels[y * width + x] & 0xff;
    }

    public int getBlue(int i) {
        return pixels[i] & 0xff;
    }

    public int getAlpha(int x, int y) {
        // The >> shift copies the sign bit; &0xff removes it, so 0xFF000000 yields 255, not -1.
        return (pixels[y * width + x] >> 24) & 0xff;
    }

    public int getAlpha(int i) {
        return (pixels[i] >> 24) & 0xff;
    }

    public void setPixel(int x, int y, int r, int g, int b) {
        pixels[y * width + x] = Colors.rgb(r, g, b);
    }

    public void setPixel(int i, int r, int g, int b) {
        pixels[i] = Colors.rgb(r, g, b);
    }

    public void setPixel(int x, int y, int a, int r, int g, int b) {
        pixels[y * width + x] = Colors.argb(a, r, g, b);
    }

    public void setPixelArgb(int i, int a, int r, int g, int b) {
        pixels[i] = Colors.argb(a, r, g, b);
    }
}
