package lt.selmera.image.png;

import java.awt.Image;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import lt.selmera.image.AbstractEncoder;

public class PngEncoder extends AbstractEncoder {
  private static final byte[] signature = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};

  private int width;
  private int height;
  private int bitDepth;
  private int colorType;

  private int xPixelsPerMeter = 2834; // 2834m == 72dpi == 72 dots per inch.
  private int yPixelsPerMeter = 2834; // 2834m == 72dpi == 72 dots per inch.

  // The output stream where png data is written.
  private DataOutputStream out;

  private Image image;

  public static int stateFlag;

  public String getContentType() {
    return "image/png";
  }

  /**
   * Encodes the image.
   *
   *
   */
  public void encode(
    Image image,
    OutputStream stream
  ) throws IOException, InterruptedException {
    out = new DataOutputStream(stream);
    this.image = image;

    width = this.image.getWidth(null);
    height = this.image.getHeight(null);

    // Supports only true color, with alpha (32-bit image).
    bitDepth = 8;
    colorType = 6; // 2: true color, 6: true color with alpha.

    writeSignature();
    writeHeader();
    writePhys();
    writeImageData();
    writeEnd();

    out.close();
    out = null;
    this.image = null;
  }

  private void writeSignature() throws IOException {
    out.write(signature);
  }

  private void writeHeader() throws IOException {
    PngChunk ihdr = new PngChunk(this, "IHDR");
    ihdr.writeInt(width);
    ihdr.writeInt(height);
    ihdr.writeByte((byte) bitDepth);
    ihdr.writeByte((byte) colorType);
    ihdr.writeByte(0); // Compression.
    ihdr.writeByte(0); // Filter.
    ihdr.writeByte(0); // Interlace.
    ihdr.writeTo(out);
  }

  private void writeImageData() throws IOException, InterruptedException {
    PixelConsumer consumer = new PixelConsumer();
    consumer.setDimensions(width, height);
    consumer.setProducer(image.getSource());

    PngChunk idat = new PngChunk(this, "IDAT");
    Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
    DeflaterOutputStream dos = new DeflaterOutputStream(idat, deflater);
    PngRowWriter writer = new PngRowWriter(this, dos);
    consumer.addListener(writer);
    consumer.startProduction();

    writer.awaitFinished();

    dos.finish(); // Complete the deflation.
    deflater.end();
    idat.writeTo(out);
  }

  private void writeEnd() throws IOException {
    new PngChunk(this, "IEND").writeTo(out);
  }

  private void writePhys() throws IOException {
    PngChunk phys = new PngChunk(this, "pHYs");
    ChunkDataWriter pw = new ChunkDataWriter(this, phys);
    byte[] bytes = new byte[8];
    pw.writeIntAt(bytes, 0, xPixelsPerMeter);
    pw.writeIntAt(bytes, 4, yPixelsPerMeter);
    // Set unit to 1 because we are writing in meters.
    pw.writeBytes(bytes, 1);
    phys.writeTo(out);
  }

  /** Set the density of the image */
  public void setDpi(int xDPI, int yDPI) {
    if (xDPI <= 1 || yDPI <= 1)
      return;

    final double InchesPerMeter = 39.37007874015748;// One inch is equal to 2.54 cm.
    this.xPixelsPerMeter = (int) (xDPI * InchesPerMeter);
    this.yPixelsPerMeter = (int) (yDPI * InchesPerMeter);
  }

  // Reverses the XOR scrambling of a string constant.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 36; break;
        case 1: key = 29; break;
        case 2: key = 46; break;
        case 3: key = 89; break;
        default: key = 107; break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    } while (i < cs.length);
    return new String(cs);
  }
}
