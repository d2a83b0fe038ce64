// Stand-in for the JDK's removed internal JPEG codec API: creates the parameters and the encoder that writes through javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

public class JPEGCodec {
  public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
    return new JPEGEncodeParam();
  }

  public static JPEGImageEncoder createJPEGEncoder(OutputStream out, JPEGEncodeParam param) {
    return new JPEGImageEncoder(out, param);
  }
}
