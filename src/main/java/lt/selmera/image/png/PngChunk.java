/*
 * Collects a chunk's body in memory through the DataOutputStream methods. writeTo then emits it in
 * PNG chunk layout: a big-endian length, four type bytes, the body, and a CRC-32 computed over the
 * type and body.
 */
package lt.selmera.image.png;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * This class defines a Png-Chunk.
 */
class PngChunk extends DataOutputStream {
  private final PngEncoder encoder;
  private String chunkType;
  
  public PngChunk(PngEncoder imageEncoder, String chunkType) throws IOException {
    super(new ByteArrayOutputStream());
    this.encoder = imageEncoder;
    this.chunkType = chunkType;
  }

  public void writeTo(DataOutputStream output) throws IOException {
    // Pushes any pending bytes into the byte buffer before it is copied.
    flush();
    
    byte[] type = new byte[4];
    {
      // chunkType needs at least four characters, and each char keeps only its low eight bits.
      type[0] = (byte) chunkType.charAt(0);
      type[1] = (byte) chunkType.charAt(1);
      type[2] = (byte) chunkType.charAt(2);
      type[3] = (byte) chunkType.charAt(3);
    }

    ByteArrayOutputStream buf = (ByteArrayOutputStream) out;
    byte[] data = buf.toByteArray();
    int size = data.length;
    output.writeInt(size);
    output.write(type);
    output.write(data, 0, size);
    
    CRC32 crc = new CRC32();
    crc.reset();
    crc.update(type, 0, 4);
    crc.update(data, 0, size);
    output.writeInt((int) crc.getValue());
  }
}
