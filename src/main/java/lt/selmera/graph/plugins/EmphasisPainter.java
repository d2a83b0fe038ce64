/*
 * Defers the painting of emphasized views. Subclasses override paintView to move matching views
 * into the highlighted list instead of drawing them. paintHighlighted then draws that list in a
 * later step, so those views end up on top.
 */
package lt.selmera.graph.plugins;

import java.awt.Graphics2D;
import java.util.ArrayList;

import lt.selmera.graph.view.SimpleViewPainter;
import lt.selmera.graph.view.ViewObject;

/**
 * Painter that holds back highlighted views and paints them later in {@link #paintHighlighted}.
 */
abstract class EmphasisPainter extends SimpleViewPainter {

	protected final ArrayList highlighted;
	private final SelectedNodeEmphasizer emphasizer;
	
	EmphasisPainter(SelectedNodeEmphasizer emphasizer) {
		this.emphasizer = emphasizer;
		this.highlighted = new ArrayList();
	}


	public void paintHighlighted(Graphics2D g) {
		for (int i = 0; i < highlighted.size(); i++) {
			// This calls super.paintView rather than paintView. A subclass override would add the
			// view back to the list while it is being walked.
			super.paintView(g,(ViewObject)highlighted.get(i));
		}
		// Clearing the list stops the next pass from repainting stale views.
		highlighted.clear();
	}

}
