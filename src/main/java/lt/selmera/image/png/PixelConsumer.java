/*
 * Receives pixels from an ImageProducer, converts each to default-model ARGB, and gathers them
 * into one row buffer that goes to every registered PixelRowListener when it fills. setDimensions
 * and setProducer must be called before startProduction, since the buffer and the producer are set
 * there. When the producer reports completion, error or abort, production stops and listeners get
 * onComplete. The same buffer array is reused for every row, so a listener must copy what it keeps
 * before the next row arrives.
 */
package lt.selmera.image.png;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.Hashtable;

import lt.selmera.util.ObjectList;

/**
 * An image consumer which listens to pixel data for an Image
 * and notifies a separate listener with incoming rows of data.
 */
public class PixelConsumer implements ImageConsumer {
  private ImageProducer producer;
  private final ObjectList listeners = new ObjectList(new PixelRowListener[0]);
  /**
   * Guards startProduction and stopProduction so the consumer is registered and removed at most
   * once each.
   */
  private boolean started = false;
  int[] rowBuffer;
  int width;

  public void addListener(PixelRowListener listener) {
    listeners.put(listener);
  }

  public void removeListener(PixelRowListener listener) {
    listeners.remove(listener);
  }
  
  private void notifyRow(int[] argb) {
    PixelRowListener[] lns = (PixelRowListener[]) listeners.take();
    for (int i=0,to=lns.length;i<to;++i) {
      lns[i].onRow(argb);
      // A nonzero PngEncoder.stateFlag stops delivery to the remaining listeners.
      if (PngEncoder.stateFlag!=0) break;
    }
  }

  private void notifyComplete() {
    PixelRowListener[] lns = (PixelRowListener[]) listeners.take();
    for (int i=0,to=lns.length;i<to;++i) {
      lns[i].onComplete();
      if (PngEncoder.stateFlag!=0) break;
    }
  }

  public void startProduction() {
    if (started) return;
    started = true;
    producer.startProduction(this);
  }

  public void stopProduction() {
    if (!started) return;
    started = false;
    producer.removeConsumer(this);
  }

  public void setProducer(ImageProducer source) {
    this.producer = source;
  }

  public void imageComplete(int status) {
    // Statuses other than the four listed are ignored, and production continues.
    switch (status) {
      case IMAGEERROR:
      case IMAGEABORTED: {
        stopProduction();
        notifyComplete();
        return;
      }
      case STATICIMAGEDONE:
      case SINGLEFRAMEDONE: {
        stopProduction();
        notifyComplete();
        return;
      }
    }
  }

  public void setColorModel(ColorModel model) {
  }


  public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels, int off, int scansize) {
    // After each row, i skips scansize minus w entries of padding. col starts at x for the first
    // row but resets to zero, so later rows are taken to start at column 0. A row is sent each
    // time col reaches width.
    for (int row=y, i=off,col=x;row<y+h;i+=scansize-w) {
      for (int lto=i+w;i<lto;) {
        rowBuffer[col++] = model.getRGB( pixels[i++]);
        if (col==width) notifyRow(rowBuffer);
      }
      
      row++;
      col=0;
    }
  }

  public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pixels, int off, int scansize) {
    for (int row=y, i=off,col=x;row<y+h;i+=scansize-w) {
      for (int lto=i+w;i<lto;) {
        // Masking with 0xff turns a signed byte into an index from 0 to 255 before the model looks
        // it up.
        rowBuffer[col++] = model.getRGB(pixels[i++]&0xff);
        if (col==width) notifyRow(rowBuffer);
      }

      row++;
      col=0;
    }
  }

  public void setDimensions(int width, int height) {
    this.width = width;
    // Height is ignored; only one row is ever buffered.
    rowBuffer = new int[width];
  }

  public void setProperties(Hashtable ht) {
  }

  public void setHints(int hints) {
  }
}
