/*
 * Encodes images into memory with the PNG, WBMP and JPEG encoders and checks the bytes against
 * each format. For PNG it checks pixels and the pHYs density, for WBMP the header and thresholded
 * bit rows, and for JPEG the JFIF density and the effect of quality on size. encode is the shared
 * path, and sample draws a 37 by 21 test image in translucent colours.
 */
package lt.selmera.image;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import javax.imageio.ImageIO;

import lt.selmera.image.jpeg.JpegEncoder;
import lt.selmera.image.png.PngEncoder;
import lt.selmera.image.wbmp.WbmpEncoder;
import org.junit.Test;

public class EncodersTest {

  static BufferedImage sample(int type) {
    BufferedImage img = new BufferedImage(37, 21, type);
    Graphics2D g = img.createGraphics();
    g.setColor(new Color(255, 0, 0, 128));
    g.fillOval(2, 2, 30, 15);
    g.setColor(new Color(0, 80, 255, 200));
    g.fillRect(10, 5, 20, 12);
    g.dispose();
    return img;
  }

  /**
   * Runs the encoder into a byte stream and returns every byte written.
   */
  static byte[] encode(AbstractEncoder e, Image img) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    e.encode(img, out);
    return out.toByteArray();
  }

  @Test
  public void pngReadsBackWithSamePixelsAndDpi() throws Exception {
    BufferedImage img = sample(BufferedImage.TYPE_INT_ARGB);
    PngEncoder e = new PngEncoder();
    e.setDpi(150, 150);
    assertEquals("image/png", e.getContentType());
    // Encodes once as a BufferedImage and once as a producer-backed scaled copy of the same size;
    // both must read back with identical ARGB values.
    for (Image src : new Image[] {img, img.getScaledInstance(37, 21, 0)}) {
      byte[] png = encode(e, src);
      BufferedImage back = ImageIO.read(new ByteArrayInputStream(png));
      for (int y = 0; y < 21; y++)
        for (int x = 0; x < 37; x++)
          assertEquals(img.getRGB(x, y), back.getRGB(x, y));
      // The 9 bytes after the chunk type are x and y pixels per unit and a unit byte. With unit 1,
      // metres, 150 dpi is 150 / 0.0254 ≈ 5905.5, stored as 5905.
      int phys = new String(png, "ISO-8859-1").indexOf("pHYs") + 4;
      ByteBuffer b = ByteBuffer.wrap(png, phys, 9);
      assertEquals(5905, b.getInt());
      assertEquals(5905, b.getInt());
      assertEquals(1, b.get());
    }
  }

  @Test(timeout = 10000)
  public void pngReturnsWhenTheProducerFails() throws Exception {
    // The filter reports IMAGEERROR at completion; the timeout turns a hang into a failure, and
    // the encoder must still write some bytes.
    ImageFilter broken = new ImageFilter() {
      public void imageComplete(int status) {
        consumer.imageComplete(IMAGEERROR);
      }
    };
    Image img = Toolkit.getDefaultToolkit().createImage(
        new FilteredImageSource(sample(BufferedImage.TYPE_INT_ARGB).getSource(), broken));
    assertTrue(encode(new PngEncoder(), img).length > 0);
  }

  @Test
  public void wbmpHasHeaderAndThresholdedRows() throws Exception {
    BufferedImage img = new BufferedImage(37, 21, BufferedImage.TYPE_INT_RGB);
    img.setRGB(0, 0, 0xffffff);
    img.setRGB(1, 0, 0x808080);
    img.setRGB(36, 20, 0xffffff);
    WbmpEncoder e = new WbmpEncoder();
    assertEquals("image/vnd.wap.wbmp", e.getContentType());
    byte[] w = encode(e, img);
    // 37 pixels need 5 bytes per row, and 21 rows follow a 4 byte header of type, fixed header,
    // width and height.
    assertEquals(4 + 21 * 5, w.length);
    // 0xc0 sets the first two pixels: at the default threshold both white and mid-grey count as
    // set.
    assertArrayEquals(new byte[] {0, 0, 37, 21, (byte) 0xc0}, Arrays.copyOf(w, 5));
    // Byte 108 is the last row's last byte, covering x 32 to 39; x 36 is its fifth bit, 0x08.
    assertEquals(0x08, w[108]);
    e.setThreshold(0.6f);
    // At 0.6 the grey pixel falls below the threshold, leaving only bit 0x80.
    assertEquals((byte) 0x80, encode(e, img)[4]);
  }

  @Test
  public void jpegHasSizeQualityAndDensity() throws Exception {
    JpegEncoder e = new JpegEncoder();
    assertEquals("image/jpeg", e.getContentType());
    e.setQuality(0.8f, true);
    e.setDensity(150, 150);
    byte[] jpg = encode(e, sample(BufferedImage.TYPE_INT_ARGB));
    assertEquals((byte) 0xff, jpg[0]);
    assertEquals((byte) 0xd8, jpg[1]);
    // Offset 13 is the JFIF density-unit byte, 1 for dots per inch, and the X density follows it.
    assertEquals(1, jpg[13]);
    assertEquals(150, ByteBuffer.wrap(jpg, 14, 2).getShort());
    BufferedImage back = ImageIO.read(new ByteArrayInputStream(jpg));
    assertEquals(37, back.getWidth());
    assertEquals(21, back.getHeight());

    BufferedImage rgb = sample(BufferedImage.TYPE_INT_RGB);
    // Lowering quality from 0.8 to 0.1 must shrink the output.
    int high = encode(e, rgb).length;
    e.setQuality(0.1f, true);
    assertTrue(encode(e, rgb).length < high);
  }

  @Test(expected = InterruptedException.class)
  public void jpegRefusesOtherImages() throws Exception {
    encode(new JpegEncoder(), sample(BufferedImage.TYPE_INT_RGB).getScaledInstance(37, 21, 0));
  }
}
