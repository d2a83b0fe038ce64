/*
 * Packs 32-bit integers big-endian into byte arrays after bounds checks, and writes finished
 * arrays plus one trailing byte to an output stream. PngEncoder uses it to build the pHYs chunk
 * body: two ints followed by a unit byte.
 */
package lt.selmera.image.png;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class provides utility methods for writing data to PNG chunks.
 */
class ChunkDataWriter {
  private final PngEncoder encoder;
  private OutputStream out;
  private boolean closed;

  public ChunkDataWriter(PngEncoder encoder, OutputStream output) {
    this.encoder = encoder;
    this.out = output;
  }

  public void writeIntAt(byte[] data, int offset, int value) {
    // Example: 2834 (0x00000B12) is stored as 00 0B 12 preceded by 00, starting at offset.
    checkRange(data, offset, 4);
    data[offset + 0] = (byte) ((value >> 24) & 0xFF);
    data[offset + 1] = (byte) ((value >> 16) & 0xFF);
    data[offset + 2] = (byte) ((value >> 8) & 0xFF);
    data[offset + 3] = (byte) ((value >> 0) & 0xFF);
  }

  public void writeBytes(byte[] data, int lastByte) throws IOException {
    out.write(data, 0, data.length);
    // Only the low eight bits of lastByte are written.
    out.write(lastByte);
  }

  /**
   * Checks run in this order: null array, negative offset, length below one, offset past the end,
   * then a span running past the end. For example, offset 6 with length 4 on an 8-byte array fails
   * only the last check.
   */
  private void checkRange(byte[] data, int offset, int length) throws IllegalArgumentException {
    if (data == null)
      throw new IllegalArgumentException(decode(""));

    if (offset < 0)
      throw new IllegalArgumentException(decode(""));

    if (length < 1)
      throw new IllegalArgumentException(decode(""));

    if (offset >= data.length)
      throw new IllegalArgumentException(decode("") + offset + decode("") + data.length + "");

    if (offset + length > data.length)
      throw new IllegalArgumentException(decode("") + length + decode("") + offset + decode("") + data.length + "");
  }

  // Reverses the XOR scrambling of a string constant.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int i = 0;
    while (i < cs.length) {
      int key;
      switch (i % 5) {
        case 0: key = 104; break;
        case 1: key = 71; break;
        case 2: key = 33; break;
        case 3: key = 58; break;
        default: key = 81; break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs);
  }
}
