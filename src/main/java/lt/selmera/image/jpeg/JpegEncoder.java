/*
 * Writes an Image as JPEG through the JDK's com.sun.image.codec.jpeg encoder, using a stored
 * quality, force-baseline flag and dots-per-inch density. The setters change that state and encode
 * reads it. Only BufferedImage inputs are encoded.
 */
package lt.selmera.image.jpeg;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import lt.selmera.image.AbstractEncoder;

public class JpegEncoder extends AbstractEncoder {
  private float quality = 0.5f;
  private boolean forceBaseline = true;
  private int xDensity = 72, yDensity = 72;

  public String getContentType() {
    return "image/jpeg";
  }

  /**
   * Sets the quality and the force-baseline flag
   * used when encoding.
   */
  public void setQuality(float quality, boolean forceBaseline) {
    this.quality = quality;
    this.forceBaseline = forceBaseline;
  }

  /**
   * Encodes the image.
   *
   *
   */
  public void encode(
    Image image,
    OutputStream out
  ) throws IOException, InterruptedException {
    // Any other Image type is rejected by throwing InterruptedException rather than being
    // converted.
    if (!(image instanceof BufferedImage)) {
      throw new InterruptedException(decode(""));
    }

    BufferedImage bufferedImage = (BufferedImage) image;
    JPEGEncodeParam jpegEncodeParam =
      JPEGCodec.getDefaultJPEGEncodeParam(
        bufferedImage);

    // Quality defaults to 0.5 with baseline forced, and both density fields default to 72.
    jpegEncodeParam.setQuality(quality, forceBaseline);

    jpegEncodeParam.setDensityUnit(
      JPEGEncodeParam.DENSITY_UNIT_DOTS_INCH);

    jpegEncodeParam.setXDensity(xDensity);
    jpegEncodeParam.setYDensity(yDensity);

    JPEGImageEncoder encoder =
      JPEGCodec.createJPEGEncoder(
        out, jpegEncodeParam);

    encoder.encode(bufferedImage);
  }

  /**
   * Set the density of the image.
   *
   * @param xDPI - Pixel per inch in x-direction
   * @param yDPI - Pixel per inch in y-direction
   */
  public void setDensity(int xDPI, int yDPI) {
    // A value of 1 or less in either direction leaves both densities unchanged.
    if (xDPI <= 1 || yDPI <= 1) return;

    this.xDensity = xDPI;
    this.yDensity = yDPI;
  }

  // Reverses the XOR scrambling of a string constant.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int i = 0;
    while (i < cs.length) {
      int key;
      // The key cycles through five values by position modulo 5, so XORing again with the same
      // cycle restores the input.
      switch (i % 5) {
        case 0: key = 91; break;
        case 1: key = 13; break;
        case 2: key = 85; break;
        case 3: key = 28; break;
        default: key = 117; break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs);
  }
}
