/*
 * Paints link notes on the top layer. A note is held back when the link painter has queued its
 * link, so it is drawn in the deferred pass after that link. Other notes and non-note views are
 * painted at once.
 */
package lt.selmera.graph.plugins;

import java.awt.Graphics2D;

import lt.selmera.graph.view.LinkNote;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.ViewObject;

/** Defers painting of notes whose links are deferred. */
class LinkNotePainter extends DeferredViewPainter {
    private final SelectedNodeEmphasizer emphasizer;
    
    LinkNotePainter(SelectedNodeEmphasizer emphasizer) {
        super(emphasizer);
        this.emphasizer = emphasizer;
    }
    
    public void paintView(Graphics2D g2, ViewObject v) {
        int f = NodeSelectionManager.flowGuard;
        if (f == 0) {
            if (!(v instanceof LinkNote)) {
                super.paintView(g2, v);
                return;
            }
        }
        LinkNote ln = (LinkNote)v;
        LinkView lv = ln.getLink();
        // The test reads the link painter's queue, so it only holds once that painter's paintView
        // calls have filled the queue in this pass.
        boolean b = SelectedNodeEmphasizer.linkPainterOf(emphasizer).views.contains(lv);
        if (f != 0)
            return;
        if (b) {
            views.add(v);
            return;
        }
        super.paintView(g2, v);
    }
}
