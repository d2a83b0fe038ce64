/*
 * Base for node views that carry up to four optional diamond pins, one per side. Each setter
 * replaces the pin on its side, attaches it as a sub-view and records it in the graph view's pin
 * registry under the pin model. getPins reports the pins that are present. movePins shifts their
 * connection points when a subclass moves the node.
 */
package lt.selmera.graph.view.looks;

import java.awt.Point;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.PinView;

public abstract class NodeViewWith4PinsBase extends NodeViewBase {
	protected final GraphView graphView;

	protected DiamondPin topPin;

	protected DiamondPin bottomPin;

	protected DiamondPin leftPin;

	protected DiamondPin rightPin;

	public NodeViewWith4PinsBase(GraphView graphView, Object model) {
		super(model);

		this.graphView = graphView;
	}

	/**
	 * @inheritDoc
	 */
	public PinView[] getPins() {
		boolean legacy = NodeViewBase.legacyMode;

		// The array is sized to the number of non-null pins and filled in the order top, bottom,
		// left, right, so with only left and right set it holds two entries: left, then right.
		PinView[] result = new PinView[(topPin != null ? 1
				: 0) + (bottomPin != null ? 1 : 0) + (leftPin != null ? 1 : 0) + (rightPin != null ? 1 : 0)];

		int index = 0;

		DiamondPin pin = topPin;

		if (!legacy) {
			if (pin != null) {
				result[index++] = topPin;
			}

			pin = bottomPin;

			if (pin != null) {
				result[index++] = bottomPin;
			}

			pin = leftPin;

			if (pin != null) {
				result[index++] = leftPin;
			}

			pin = rightPin;
		}

		if (pin != null) {
			result[index++] = rightPin;
		}

		return result;
	}

	public void setTopPin(Object pinModel, String label) {
		DiamondPin pin = topPin;

		if (!NodeViewBase.legacyMode) {
			if (pin != null) {
				// Outside legacy mode the previous pin is disposed before a new DiamondPin is
				// built for the model, so each call creates a fresh view even for the same model.
				topPin.dispose();
			}

			topPin = new DiamondPin(this, pinModel);
			pin = topPin;
		}

		pin.setLabel(label);

		addSubView(topPin);

		graphView.pinRegistry.setViewFor(pinModel, topPin);
	}

	public void setBottomPin(Object pinModel, String label) {
		DiamondPin pin = bottomPin;

		if (!NodeViewBase.legacyMode) {
			if (pin != null) {
				bottomPin.dispose();
			}

			bottomPin = new DiamondPin(this, pinModel);
			pin = bottomPin;
		}

		pin.setLabel(label);

		addSubView(bottomPin);

		graphView.pinRegistry.setViewFor(pinModel, bottomPin);
	}

	public void setLeftPin(Object pinModel, String label) {
		DiamondPin pin = leftPin;

		if (!NodeViewBase.legacyMode) {
			if (pin != null) {
				leftPin.dispose();
			}

			leftPin = new DiamondPin(this, pinModel);
			pin = leftPin;
		}

		pin.setLabel(label);

		addSubView(leftPin);

		graphView.pinRegistry.setViewFor(pinModel, leftPin);
	}

	public void setRightPin(Object pinModel, String label) {
		DiamondPin pin = rightPin;

		if (!NodeViewBase.legacyMode) {
			if (pin != null) {
				rightPin.dispose();
			}

			rightPin = new DiamondPin(this, pinModel);
			pin = rightPin;
		}

		pin.setLabel(label);

		addSubView(rightPin);

		graphView.pinRegistry.setViewFor(pinModel, rightPin);
	}

	protected void movePins(int tx, int ty) {
		boolean legacy = NodeViewBase.legacyMode;

		DiamondPin pin = topPin;

		if (!legacy) {
			if (pin != null) {
				// The point is translated and written back through setConnectionPoint, so the pin
				// sees the change whether or not the getter returns a copy.
				Point pp = topPin.getConnectionPoint();

				pp.translate(tx, ty);

				topPin.setConnectionPoint(pp);
			}

			pin = bottomPin;

			if (pin != null) {
				Point pp = bottomPin.getConnectionPoint();

				pp.translate(tx, ty);

				bottomPin.setConnectionPoint(pp);
			}

			pin = leftPin;

			if (pin != null) {
				Point pp = leftPin.getConnectionPoint();

				pp.translate(tx, ty);

				leftPin.setConnectionPoint(pp);
			}

			pin = rightPin;

			// Without a right pin the method ends here, after the other three pins have moved.
			if (pin == null) {
				return;
			}

			pin = rightPin;
		}

		Point pp = pin.getConnectionPoint();

		pp.translate(tx, ty);

		rightPin.setConnectionPoint(pp);

	}
}
