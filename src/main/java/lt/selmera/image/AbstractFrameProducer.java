/*
 * Keeps a duplicate-free, synchronized list of FrameConsumer listeners and lets subclasses push
 * each new RGBBitmap frame to every listener through updateConsumers.
 */
package lt.selmera.image;

import java.util.Vector;

public abstract class AbstractFrameProducer implements FrameProducer {
	protected Vector frameConsumers;

	public AbstractFrameProducer() {
		frameConsumers = new Vector();
	}

	/**
	 * FrameProducer implementation.
	 */
	public boolean isConsumer(FrameConsumer consumer) {
		synchronized (frameConsumers) {
			return frameConsumers.contains(consumer);
		}
	}

	/**
	 * FrameProducer implementation.
	 */
	public void addConsumer(FrameConsumer consumer) {
		synchronized (frameConsumers) {
			if (!frameConsumers.contains(consumer)) {
				frameConsumers.addElement(consumer);
			}
		}
	}

	/**
	 * FrameProducer implementation.
	 */
	public void removeConsumer(FrameConsumer consumer) {
		synchronized (frameConsumers) {
			frameConsumers.removeElement(consumer);
		}
	}

	protected void updateConsumers(RGBBitmap frame) {
		FrameConsumer[] consumers;
		// The list is copied under the lock and consumers are called after it is released, so a
		// consumer may add or remove listeners from inside updateFrame without changing the list
		// being iterated.
		synchronized (frameConsumers) {
			consumers = new FrameConsumer[frameConsumers.size()];
			frameConsumers.copyInto(consumers);
		}
		for (int i = consumers.length - 1; i >= 0; i--) {
			consumers[i].updateFrame(frame);
		}
	}
}
