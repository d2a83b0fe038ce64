package lt.selmera.image.gif;

import java.io.IOException;
import java.io.OutputStream;

public class LZWCompressor {

    public static void LZWCompress(OutputStream output, int byteSize, byte[] stream) throws IOException {
        int ch;
        int i;
        short contents = -1;
        // decides below whether the pending code still has to be written
        short lastCode;

        BitToFile writer = new BitToFile(output);

        LzwTable table = new LzwTable();

        //allocate all of the necessary values
        int clearCode = 1 << byteSize;
        int eof = clearCode + 1;
        int codeSize = byteSize + 1;
        int maxCode = (1 << codeSize) - 1;

        //all set up to start compressing the image...
        table.clear(byteSize);

        writer.WriteBits(clearCode, codeSize);

        //This is where the actual compresion starts
        int index = 0;
        while (true) {
            if (index >= stream.length) {
                lastCode = contents;
                break;
            }
            ch = stream[index] & 0xff;

            short check = table.findCode(contents, (byte) ch);
            if (BitToFile.checkFlag != 0) {
                lastCode = check;
                break;
            }
            if (check != -1) {
                contents = check;
            } else {
                writer.WriteBits(contents, codeSize);

                i = table.addCode(contents, (byte) ch);
                if (i > maxCode) {//here is where i actually change the bit size
                    if (++codeSize > 12) {
                        writer.WriteBits(clearCode, codeSize - 1);
                        table.clear(byteSize);
                        codeSize = byteSize + 1;
                    }
                    maxCode = (1 << codeSize) - 1;
                }
                contents = (short) ch;
            }
            index++;
        }

        //output the final code
        if (lastCode != -1) {
            writer.WriteBits(contents, codeSize);
        }
        writer.WriteBits(eof, codeSize);

        //We just want to clean up the rest of the bits here...
        writer.Flush();

    }
}
