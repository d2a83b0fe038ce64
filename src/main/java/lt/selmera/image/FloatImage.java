/*
 * Stores two floats per pixel, named as x and y offsets, in parallel row-major arrays indexed
 * y*width+x. The setters write both arrays at the same index.
 */
package lt.selmera.image;

public final class FloatImage {

    float[] offsetX, offsetY;
    int width, height;

    public FloatImage(final int width, final int height) {
        this.width = width;
        this.height = height;
        offsetX = new float[width * height];
        offsetY = new float[width * height];
    }

    public FloatImage(FloatImage copy) {
        this(copy.getWidth(), copy.getHeight());
        copyFrom(copy);
    }

    /**
     * Copies this image's length of floats, so in must be at least as large. Pixels line up only
     * when both widths match.
     */
    public void copyFrom(FloatImage in) {
        System.arraycopy(in.getOffsetX(), 0, offsetX, 0, offsetX.length);
        System.arraycopy(in.getOffsetY(), 0, offsetY, 0, offsetY.length);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the live array, not a copy.
     */
    public float[] getOffsetX() {
        return offsetX;
    }
    public float[] getOffsetY() {
        return offsetY;
    }

    public int indexOf(int x, int y) {
        return y * width + x;
    }

    public float getOffsetX(int i) {
        return offsetX[i];
    }

    public float getOffsetY(int i) {
        return offsetY[i];
    }

    public void setOffset(int x, int y, float ox, float oy) {
        int ptr = y * width + x;
        offsetX[ptr] = ox;
        offsetY[ptr] = oy;
    }

    public void setOffset(int ptr, float ox, float oy) {
        offsetX[ptr] = ox;
        offsetY[ptr] = oy;
    }
}
