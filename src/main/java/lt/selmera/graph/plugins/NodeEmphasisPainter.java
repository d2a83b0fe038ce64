/*
 * Holds back the nodes that the selection manager reports as selected. It then paints them
 * together with a 2-pixel stroke and widens their repaint area to fit.
 */
package lt.selmera.graph.plugins;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.ViewObject;

/**
 * Holds back selected nodes and paints them with a thicker stroke.
 */
class NodeEmphasisPainter extends EmphasisPainter {

	private final SelectedNodeEmphasizer emphasizer;

	NodeEmphasisPainter(SelectedNodeEmphasizer emphasizer) {
		super(emphasizer);
		this.emphasizer = emphasizer;
	}

	public void paintView(Graphics2D g, ViewObject view) {
		if (view instanceof NodeView) {
			NodeView nodeView = (NodeView) view;
			if(SelectedNodeEmphasizer.managerOf(emphasizer).isNodeSelected(nodeView.getModelNode())) {
				// A highlighted node:
				highlighted.add(nodeView);
				return;
			}
		}
		super.paintView(g, view);
	}
	
	/**
	 * The rectangle is copied so the caller's rectangle is left unchanged. For example,
	 * (5,5,10,10) becomes (2,2,16,16), which leaves room for the thicker outline.
	 */
	public Rectangle updateInvalidRectangle(ViewObject view, Rectangle r) {
		Rectangle rr = new Rectangle(r);
		rr.grow(3,3);
		return rr;
	}

	/**
	 * The old stroke is restored so later painting with the same Graphics2D is not thickened.
	 */
	public void paintHighlighted(Graphics2D g) {
		Stroke oldStroke = g.getStroke();
		g.setStroke(new BasicStroke(2));
		super.paintHighlighted(g);
		g.setStroke(oldStroke);
	}

}
