/*
 * Holds back notes whose link the link painter has held back, so emphasized links keep their
 * labels on top.
 */
package lt.selmera.graph.plugins;

import java.awt.Graphics2D;

import lt.selmera.graph.view.LinkNote;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.ViewObject;

/**
 * Holds back notes of highlighted links so they are painted on top.
 */
class LinkNoteEmphasisPainter extends EmphasisPainter {

	private final SelectedNodeEmphasizer emphasizer;

	LinkNoteEmphasisPainter(SelectedNodeEmphasizer emphasizer) {
		super(emphasizer);
		this.emphasizer = emphasizer;
	}

	public void paintView(Graphics2D g, ViewObject view) {
		if (view instanceof LinkNote) {
			LinkNote note = (LinkNote) view;
			LinkView link = note.getLink();
			// The check depends on the link painter having collected its links earlier in the same
			// pass, before that list is cleared.
			if(SelectedNodeEmphasizer.linkPainterOf(emphasizer).views.contains(link)) {
				// A highlighted link!
				highlighted.add(view);
				return;
			}
		}
		super.paintView(g, view);
	}

}
