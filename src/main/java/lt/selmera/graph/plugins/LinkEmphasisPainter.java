/*
 * Holds back any link that touches a node the node painter has held back, so the link is painted
 * with the emphasized views.
 */
package lt.selmera.graph.plugins;

import java.awt.Graphics2D;

import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.ViewObject;

/**
 * Holds back links attached to highlighted nodes so they are painted on top.
 */
class LinkEmphasisPainter extends EmphasisPainter {

	private final SelectedNodeEmphasizer emphasizer;

	LinkEmphasisPainter(SelectedNodeEmphasizer emphasizer) {
		super(emphasizer);
		this.emphasizer = emphasizer;
	}

	public void paintView(Graphics2D g, ViewObject view) {
		if (view instanceof LinkView) {
			LinkView link = (LinkView) view;
			// The check only matches if the node painter has already collected this pass's nodes
			// and has not yet flushed them with paintHighlighted.
			if(SelectedNodeEmphasizer.nodePainterOf(emphasizer).views.contains(link.getOriginPin().getNode()) ||
				   SelectedNodeEmphasizer.nodePainterOf(emphasizer).views.contains(link.getTargetPin().getNode()))
			{
					// A highlighted link!
					highlighted.add(view);
				return;
			}
		}
		super.paintView(g, view);
	}
}
