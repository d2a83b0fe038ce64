/*
 * Encodes an AWT image as a one-bit-per-pixel WBMP. encode stores the image and its size in
 * fields, writes a header of two zero bytes plus width and height as multi-byte integers, then
 * grabs every pixel and packs each row into bytes. Each pixel becomes 0 or 1 by comparing the
 * average of its red, green and blue with the threshold. The wrapped stream is closed whether
 * encoding succeeds or fails.
 */
package lt.selmera.image.wbmp;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lt.selmera.image.AbstractEncoder;

/**
 * Purpose: A WBMP encoding for digital images
 */
public class WbmpEncoder extends AbstractEncoder {

    private DataOutputStream out;
    private int width;
    private int height;
    /**
     * Cut-off on the 0–255 channel average: a pixel becomes 1 only when its average is strictly
     * greater.
     */
    private int threshold = 127;

    private Image image;

    public String getContentType() {
        return "image/vnd.wap.wbmp";
    }

    public void encode(Image image, OutputStream out) throws IOException, InterruptedException {
        try {
            this.out = new DataOutputStream(out);
            this.image = image;

            width = image.getWidth(null);
            height = image.getHeight(null);

            writeHeader();
            writePixels();
        } catch (AWTException e) {
            // Reports a failed pixel grab as an IOException, so callers only see the declared
            // exception types.
            throw new IOException(e);
        } finally {
            // Closing the wrapper also closes the caller's stream.
            this.out.close();
            this.out = null;
        }
    }

    /**
     * Maps a fraction onto 0–255 and clamps values outside 0–1, so 0.5 gives (int) 127.5 = 127.
     */
    public void setThreshold(float t) {
        if (t < 0) {
            threshold = 0;
        } else if (t > 1) {
            threshold = 255;
        } else {
            threshold = (int) (t * 255f);
        }
    }

    private void writeHeader() throws IOException {
        out.write(0);
        out.write(0);
        writeMultibyteInt(width);
        writeMultibyteInt(height);
    }

    private void writePixels() throws IOException, AWTException, InterruptedException {
        int[] pixels = new int[width * height];

        // The scan size equals the width, so pixel (row, col) sits at index row*width+col.
        PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, pixels,
                0, width);
        if (!pg.grabPixels()) {
            throw new AWTException(decodeString("") + pg.status());
        }

        byte toWrite = 0;

        for (int row = 0; row < height; row++) {
            int col;
            for (col = 0; col < width; col++) {
                // Each new bit is shifted in from the right, so the first pixel of a group of
                // eight ends up in the top bit. The byte is written after every eighth pixel.
                toWrite = (byte) ((toWrite << 1) | toBit(pixels[row*width+col]));
                if((col+1) % 8 == 0) {
                    out.write(toWrite);
                    toWrite = 0;
                }
            }
            // pad the last byte of the row with zero bits
            if(col % 8 != 0) {
                // Shifts zeros in up to the next multiple of eight. With width 10, col is 10 and
                // the loop runs from 10 to 15, six shifts, leaving the two pixel bits at the top
                // of the byte.
                for(int i=col; i<(col / 8 + 1)*8; i++) {
                    toWrite = (byte) ((toWrite << 1) | 0);
                }
                out.write(toWrite);
                toWrite = 0;
            }
        }
    }

    private int toBit(int pixel) {
        // simple method of converting to a bit color value
        int bit = ((pixel >> 16 & 0xFF) +
                (pixel >> 8 & 0xFF) +
                (pixel & 0xFF)) / 3;

        // Alpha plays no part. With the default threshold, an average of 127 gives 0 and 128 gives
        // 1.
        if (bit > threshold) {
            bit = 1;
        } else {
            bit = 0;
        }

        return bit;
    }

    /**
     * Splits the binary digits into 7-bit groups from the low end and sets the top bit to 1 on
     * every byte but the last, writing the most significant group first. For 300 (100101100) the
     * groups are 0000010 and 0101100, written as 130 and 44; 0 gives a single 0 byte.
     */
    private void writeMultibyteInt(int val) throws IOException {
        String bin = Integer.toBinaryString(val);
        int bytes, remainder, binLength;

        binLength = bin.length();

        bytes = binLength / 7;
        remainder = binLength % 7;

        if (remainder != 0) bytes++;

        int[] toWrite = new int[bytes];

        for (int i = toWrite.length - 1; i >= 0; i--) {
            StringBuffer str = new StringBuffer("");

            for (int k = 0; k < 7; k++) {
                if (--binLength >= 0) {
                    str.insert(0, bin.charAt(binLength));
                } else {
                    str.insert(0, '0');
                }
            }

            if (i == bytes - 1) {
                str.insert(0, '0');
            } else {
                str.insert(0, '1');
            }

            toWrite[i] = Integer.parseInt(str.toString(), 2);
        }

        for (int i = 0; i < toWrite.length; i++) {
            out.write(toWrite[i]);
        }
    }

    /**
     * XORs each character with a value picked by its position modulo five, so the mask pattern
     * repeats every five characters and the length is unchanged.
     */
    private static String decodeString(String encodedString) {
        char[] chars = encodedString.toCharArray();
        int length = chars.length;
        int i = 0;

        while (i < length) {
            chars[i] = (char)
                    (chars[i] ^
                            (
                                    (i % 5) == 0 ? 67 :
                                            ((i % 5) == 1 ? 45 :
                                                    ((i % 5) == 2 ? 94 :
                                                            ((i % 5) == 3 ? 125 : 50)
                                                    )
                                            )
                            )
                    );
            i++;
        }

        return new String(chars);
    }

}
