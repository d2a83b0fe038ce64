/*
 * Unit tests for the image package. Small ArgbImage and GrayscaleImage rasters go through channel,
 * sampling, blending, blur and transform operations, and each result is checked pixel by pixel
 * against hand-computed ARGB or byte values. The last tests cover delivery: an ImageFuture handed
 * to two waiting threads, an ImageHolder that calls a late listener, and a PixelImageProducer read
 * back through AWT's PixelGrabber.
 */
package lt.selmera.image;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.util.Arrays;

import org.junit.Test;

public class RasterTest {

  /**
   * Builds a single-pixel grayscale image holding v, used below as a channel and as a blit or blur
   * source.
   */
  static GrayscaleImage gray(int v) {
    GrayscaleImage g = new GrayscaleImage(1, 1);
    g.setPixel(0, 0, v);
    return g;
  }

  @Test
  public void channelsCombineClampedWithAlphaFirst() {
    // 300 is above a byte and -4 below zero, so they clamp to 0xff red and 0 alpha, and alpha
    // lands in the top byte.
    GrayscaleImage r = gray(300), g = gray(0x22), b = gray(0x33), a = gray(-4);
    assertEquals(0x00ff2233, GrayscaleImageOps.combineChannels(r, g, b, a).getPixel(0));
    // With no alpha channel given, the result is opaque, 0xff.
    assertEquals(0xffff2233, GrayscaleImageOps.combineRgb(r, g, b).getPixel(0));
  }

  @Test
  public void mapsAndMaskSplitAndJoinChannels() {
    ArgbImage img = new ArgbImage(2, 1);
    img.setPixel(1, 0, 0x80102030);
    assertEquals(0x80, img.toAlphaMap().getPixel(1, 0));
    GrayscaleImage grey = img.toGrayscaleMap();
    assertEquals(0x20, grey.getPixel(1, 0));
    // The grey map's 0x20 becomes the alpha byte and the colour bytes stay.
    img.applyAlphaMask(grey);
    assertEquals(0x20102030, img.getPixel(1, 0));
  }

  @Test
  public void bilinearSamplesWeighNeighbours() {
    ArgbImage img = new ArgbImage(2, 2);
    img.setPixel(1, 0, 0xff000080);
    img.setPixel(1, 1, 0xff000080);
    // At x 0.5 the sample lies halfway between the empty left column and the 0x80 blue right
    // column, so blue is 0x40 whatever the row weight; the plain sampler keeps alpha at 0xff.
    assertEquals(0xff000040, img.sampleBilinear(0.5f, 0.7f));
    // Here alpha is weighed too: 0 on the left and 0xff on the right give 0x7f.
    assertEquals(0x7f000040, img.sampleBilinearAlpha(0.5f, 0.7f));
  }

  @Test
  public void imageSourceSendsTheRegion() throws Exception {
    ArgbImage img = new ArgbImage(4, 3);
    img.setPixel(2, 1, 0xff123456);
    int[] pix = new int[4];
    // The region starts at (1, 1), so pixel (2, 1) lands at (1, 0) of the 2 x 2 grab, index 1.
    assertTrue(new PixelGrabber(img.toImageSource(1, 1, 2, 2), 0, 0, 2, 2, pix, 0, 2).grabPixels());
    assertArrayEquals(new int[] {0, 0xff123456, 0, 0}, pix);
  }

  @Test
  public void intOpsFillBlitBlendAndBlur() {
    ArgbImage dst = new ArgbImage(3, 3);
    IntImageOps.fill(dst, 0xff000000);
    // Fills x 1 to 2 of row 1, which is slice 3 to 6 of the row-major array.
    IntImageOps.fillRect(dst, 1, 1, 2, 1, 0xff0000ff);
    assertArrayEquals(new int[] {0xff000000, 0xff0000ff, 0xff0000ff}, Arrays.copyOfRange(dst.getPixels(), 3, 6));

    ArgbImage src = new ArgbImage(2, 2);
    IntImageOps.fill(src, 0x80ffffff);
    // Only the top-left source pixel falls inside the 3 x 3 target; white at alpha 0x80 over
    // opaque black gives 0x80 grey.
    IntImageOps.alphaBlend(dst, 2, 2, src, 0, 0, 2, 2);
    assertEquals(0xff808080, dst.getPixel(2, 2));
    assertEquals(0xff000000, dst.getPixel(1, 2));
    // Unlike alphaBlend, blit copies the source alpha unchanged, again writing only the part
    // inside the target.
    IntImageOps.blit(dst, 2, 0, src, 0, 0, 2, 2);
    assertEquals(0x80ffffff, dst.getPixel(2, 0));
    assertEquals(0xff0000ff, dst.getPixel(1, 1));
    assertEquals(0xff808080, new ArgbImage(dst).getPixel(2, 2));

    ArgbImage one = new ArgbImage(1, 1);
    one.setPixel(0, 0, 0xff909090);
    // Radius 1 grows 1 x 1 to 3 x 3; each output averages nine samples, one of them the source, so
    // 0x90 / 9 = 0x10 and alpha 0xff / 9 = 0x1c, the border value 0 filling the other eight.
    ArgbImage blur = IntImageOps.boxBlur(one, 1, 0);
    assertEquals(3, blur.getWidth());
    assertEquals(3, blur.getHeight());
    for (int p : blur.getPixels())
      assertEquals(0x1c101010, p);
    // With opaque black as the border value, the eight border samples keep alpha at 0xff while
    // colour stays 0x10.
    for (int p : IntImageOps.boxBlur(one, 1, 0xff000000).getPixels())
      assertEquals(0xff101010, p);
  }

  @Test
  public void grayscaleOpsFillBlitAndBlur() {
    GrayscaleImage g = new GrayscaleImage(3, 2);
    GrayscaleImageOps.fillRect(g, 1, 0, 2, 2, 90);
    // The 5 x 5 size is clipped to the 1 x 1 source, so only (0, 1) becomes 200.
    GrayscaleImageOps.blit(g, 0, 1, gray(200), 0, 0, 5, 5);
    assertArrayEquals(new byte[] {0, 90, 90, (byte) 200, 90, 90}, new GrayscaleImage(g).getPixels());
    GrayscaleImage blur = GrayscaleImageOps.boxBlur(gray(90), 1, 0);
    assertEquals(3, blur.getWidth());
    assertEquals(10, blur.getPixel(2, 2));
    // Output (0, 1) averages the source 90 with eight border samples of 9: (90 + 72) / 9 = 18.
    GrayscaleImage edged = GrayscaleImageOps.boxBlur(gray(90), 1, 9);
    assertEquals(18, edged.getPixel(0, 1));
    assertEquals(18, edged.getPixel(2, 1));
  }

  @Test
  public void transformFillsTheResult() {
    ArgbImage img = new ArgbImage(2, 2);
    img.setPixel(1, 1, 0xff00ff00);
    ArgbImage out = new AbstractImageTransform() {
      public void transformInto(ArgbImage src, ArgbImage dst) {
        IntImageOps.copyPixels(dst, src);
      }
    }.transform(img);
    // transform returns a new image rather than the input.
    assertNotSame(img, out);
    assertArrayEquals(img.getPixels(), out.getPixels());
  }

  @Test(timeout = 10000)
  public void futureGivesTheImageToEveryWaiterAfterReceive() throws Exception {
    ImageFuture f = new ImageFuture();
    ArgbImage img = new ArgbImage(1, 1);
    ArgbImage[] got = new ArgbImage[2];
    Thread[] ts = new Thread[2];
    for (int i = 0; i < 2; i++) {
      int k = i;
      ts[i] = new Thread(() -> {
        try {
          got[k] = f.take();
        } catch (InterruptedException e) {
        }
      });
      // Daemon threads keep a stuck taker from holding the JVM open.
      ts[i].setDaemon(true);
      ts[i].start();
    }
    // Both takers must be blocked before the stray wakeup, so the test shows that take waits again
    // rather than returning early.
    for (Thread t : ts)
      while (t.getState() != Thread.State.WAITING)
        Thread.sleep(5);
    synchronized (f) {
      f.notifyAll(); // a wakeup that receive did not send
    }
    Thread.sleep(200);
    f.receive(img);
    for (Thread t : ts)
      t.join();
    assertSame(img, got[0]);
    assertSame(img, got[1]);
  }

  @Test
  public void holderAndBlankProducerDeliverAtOnce() throws Exception {
    ArgbImage img = new ArgbImage(1, 1);
    ArgbImage[] got = new ArgbImage[1];
    // The holder already has its image, so the listener runs during addListener.
    new ImageHolder(img).addListener(i -> got[0] = i);
    assertSame(img, got[0]);

    Image blank = Toolkit.getDefaultToolkit().createImage(new PixelImageProducer(5, 4));
    PixelGrabber pg = new PixelGrabber(blank, 0, 0, -1, -1, true);
    assertTrue(pg.grabPixels(5000));
    assertEquals(5, pg.getWidth());
    assertEquals(4, pg.getHeight());
    assertArrayEquals(new int[20], (int[]) pg.getPixels());
  }
}
