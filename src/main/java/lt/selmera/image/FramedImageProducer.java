/*
 * Adapts frames from a FrameProducer to the AWT ImageProducer protocol: each pushed frame is
 * stored and delivered as whole-image pixels to every registered ImageConsumer. A consumer
 * registers through addConsumer or startProduction, and the first delivery to it also sends
 * dimensions, color model and hints, which initializedConsumers tracks. This object subscribes
 * itself to the FrameProducer only when a consumer is added and, in single-frame mode, only while
 * no bitmap is stored yet. Multiframe mode keeps consumers attached across frames, while
 * single-frame mode drops each consumer after one delivery.
 */
package lt.selmera.image;

import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.Vector;

/**
 * Works as jdk ImageProducer fed by a FrameProducer.
 * Numerous consumers can be attached to 
 * a single FramedImageProducer.
 * 
 */
public class FramedImageProducer
	implements
		ImageProducer,
		FrameConsumer {

	/**
	 * Reads each int pixel as ARGB with alpha in the top byte; this is the default color model.
	 */
	public final static ColorModel direct32bit =
		new DirectColorModel(32, 0xff0000, 0xff00, 0xff, 0xff000000);
	public final static ColorModel direct24bit =
		new DirectColorModel(24, 0xff0000, 0xff00, 0xff);

	FrameProducer producer;
	RGBBitmap bitmap;
	boolean multiframe;
	ColorModel colorModel = direct32bit;
	Vector consumers = new Vector();
	/**
	 * Consumers that have already received setDimensions, setColorModel and setHints; it is
	 * guarded by the consumers lock.
	 */
	Vector initializedConsumers = new Vector();

	public FramedImageProducer(
		boolean multiframe,
		final FrameProducer producer) {
		this.producer = producer;
		this.multiframe = multiframe;
	}

	public FramedImageProducer(final FrameProducer producer) {
		this(false, producer);
	}

	public FramedImageProducer(RGBBitmap bitmap) {
		this(false, new SimpleFrameProducer(bitmap));
	}

	public void updateFrame(RGBBitmap bitmap) {
		this.bitmap = bitmap;
		ImageConsumer[] consumers;
		synchronized (this.consumers) {
			consumers = new ImageConsumer[this.consumers.size()];
			this.consumers.copyInto(consumers);
		}
		for (int i = consumers.length - 1; i >= 0; i--) {
			updateConsumer(consumers[i]);
		}
	}

	/**
	 * The repeated isConsumer checks let the remaining calls skip a consumer that was removed
	 * partway through delivery, possibly from another thread.
	 */
	protected void updateConsumer(ImageConsumer consumer) {
		try {
			boolean send = false;
			synchronized (consumers) {
				if (!initializedConsumers.contains(consumer)) {
					initializedConsumers.addElement(consumer);
					send = true;
				}
			}
			if (send) {
				if (isConsumer(consumer))
					consumer.setDimensions(bitmap.width(), bitmap.height());
				if (isConsumer(consumer))
					consumer.setColorModel(colorModel);
				if (isConsumer(consumer))
					consumer.setHints(
						multiframe
							? ImageConsumer.COMPLETESCANLINES
								| ImageConsumer.SINGLEPASS
								| ImageConsumer.TOPDOWNLEFTRIGHT
							: ImageConsumer.SINGLEFRAME
								| ImageConsumer.SINGLEPASS
								| ImageConsumer.TOPDOWNLEFTRIGHT
								| ImageConsumer.COMPLETESCANLINES);
			}

			if (isConsumer(consumer)) {
				sendPixels(consumer);
				consumer.imageComplete(
					multiframe
						? ImageConsumer.SINGLEFRAMEDONE
						: ImageConsumer.STATICIMAGEDONE);
			}
			// In single-frame mode the consumer is removed after one delivery, so later frames do
			// not reach it.
			if (isConsumer(consumer) && !multiframe) {
				consumer.imageComplete(ImageConsumer.IMAGEERROR);
				removeConsumer(consumer);
			}
		} catch (Exception ex) {
			System.err.println(unscramble("") + ex);
			if (isConsumer(consumer))
				consumer.imageComplete(ImageConsumer.IMAGEERROR);
		}
	}

	public void setMultiframe(boolean multiframe) {
		this.multiframe = multiframe;
	}

	public void setColorModel(ColorModel colorModel) {
		this.colorModel = colorModel;
	}

	public boolean isConsumer(ImageConsumer consumer) {
		synchronized (consumers) {
			return consumers.contains(consumer);
		}
	}

	/**
	 * ImageProducer implementation.
	 */
	public void addConsumer(ImageConsumer consumer) {
		synchronized (consumers) {
			if (consumers.contains(consumer))
				return;
			consumers.addElement(consumer);
		}
		// With a stored frame, the new consumer is served at once; in single-frame mode that frame
		// is final, so no subscription to the producer is needed.
		if (bitmap != null) {
			updateConsumer(consumer);
			if (!multiframe)
				return;
		}
		producer.addConsumer(this);
	}

	/**
	 * ImageProducer implementation.
	 */
	public void removeConsumer(ImageConsumer consumer) {
		synchronized (consumers) {
			initializedConsumers.removeElement(consumer);
			consumers.removeElement(consumer);
			// When the last consumer leaves, this object unsubscribes from the producer;
			// multiframe mode also drops the frame, so a new consumer waits for a fresh frame
			// instead of receiving an old one.
			if (consumers.size() == 0) {
				producer.removeConsumer(this);
				if (multiframe) {
					bitmap = null;
				}
			}
		}
	}

	/**
	 * ImageProducer implementation.
	 */
	public void startProduction(ImageConsumer consumer) {
		addConsumer(consumer);
	}

	/**
	 * ImageProducer implementation.
	 */
	public void requestTopDownLeftRightResend(ImageConsumer consumer) {
	}

	private void sendPixels(ImageConsumer consumer) {
		if (isConsumer(consumer)) {
			consumer.setPixels(
				0,
				0,
				bitmap.width(),
				bitmap.height(),
				colorModel,
				bitmap.pixels(),
				0,
				bitmap.width());
		}
	}

	private void sendRegion(ImageConsumer consumer, Rectangle region) {
		if (isConsumer(consumer)) {
			consumer.setPixels(
				region.x,
				region.y,
				region.width,
				region.height,
				colorModel,
				bitmap.pixels(),
				region.y * bitmap.width() + region.x,
				bitmap.width());
		}
	}

	/**
	 * XORs each character with a key that cycles by position every five characters, so applying it
	 * twice returns the input.
	 */
	private static String unscramble(String text) {
		char[] identityToken = text.toCharArray();
		int len = identityToken.length;
		for (int i = 0; i < len; i++) {
			char[] t = identityToken;
			int k = i;
			char chr = t[k];
			int d;
			switch (i % 5) {
				case 0 :
					d = 0x29;
					break;
				case 1 :
					d = 0x54;
					break;
				case 2 :
					d = 0x1e;
					break;
				case 3 :
					d = 0x31;
					break;
				default :
					d = 0x17;
			}
			t[k] = (char) (chr ^ d);
		}
		return new String(identityToken);
	}

}
