/*
 * Rectangular-node pin that reports a fixed connection angle of 90 for any link point, mirroring
 * NorthPin's -90.
 */
package lt.selmera.graph.view.looks;

import java.awt.Point;

import lt.selmera.graph.view.NodeView;

class SouthPin extends SimpleRectangularPin {
    private final RectangularNode node;

    SouthPin(RectangularNode node, NodeView node1, Object userObject) {
        super(node1, userObject);
        this.node = node;
    }

    public int getConnectionAngle(Point linkPoint) {
        return 90;
    }
}
