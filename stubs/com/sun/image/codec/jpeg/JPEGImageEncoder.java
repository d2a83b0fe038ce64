// Stand-in for the JDK's removed internal JPEG codec API: writes a JFIF JPEG through javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;

import org.w3c.dom.Element;

public class JPEGImageEncoder {
  private final OutputStream out;
  private final JPEGEncodeParam param;

  JPEGImageEncoder(OutputStream out, JPEGEncodeParam param) {
    this.out = out;
    this.param = param;
  }

  public void encode(BufferedImage image) throws IOException {
    // Images with alpha are flattened onto white here, so no alpha is written; the former Sun
    // encoder wrote such images as four-channel JPEGs.
    if (image.getColorModel().hasAlpha()) {
      // the JPEG writer refuses alpha: flatten onto white
      BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
      Graphics2D g = rgb.createGraphics();
      g.drawImage(image, 0, 0, Color.WHITE, null);
      g.dispose();
      image = rgb;
    }
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    try {
      ImageWriteParam writeParam = writer.getDefaultWriteParam();
      writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
      writeParam.setCompressionQuality(param.quality);

      IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), writeParam);
      String format = "javax_imageio_jpeg_image_1.0";
      Element tree = (Element) metadata.getAsTree(format);
      Element jfif = (Element) tree.getElementsByTagName("app0JFIF").item(0);
      jfif.setAttribute("resUnits", Integer.toString(param.densityUnit));
      jfif.setAttribute("Xdensity", Integer.toString(param.xDensity));
      jfif.setAttribute("Ydensity", Integer.toString(param.yDensity));
      metadata.setFromTree(format, tree);

      ImageOutputStream stream = ImageIO.createImageOutputStream(out);
      writer.setOutput(stream);
      writer.write(null, new IIOImage(image, null, metadata), writeParam);
      stream.close();
    } finally {
      writer.dispose();
    }
  }
}
