/*
 * Paints links on the link layer. A link is queued for the deferred pass when the node painter has
 * queued its origin or target node. Other links and non-link views are painted at once.
 */
package lt.selmera.graph.plugins;

import java.awt.Graphics2D;

import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.ViewObject;

/**
 *  Defers painting of links connected to selected nodes.
 *
 */
class LinkSelectionPainter extends DeferredViewPainter {
    private final SelectedNodeEmphasizer emphasizer;

    LinkSelectionPainter(SelectedNodeEmphasizer emphasizer) {
        super(emphasizer);
        this.emphasizer = emphasizer;
    }
    
    public void paintView(Graphics2D g2, ViewObject v) {
        int f = NodeSelectionManager.flowGuard;
        if (f == 0) {
            if (!(v instanceof LinkView)) {
                super.paintView(g2, v);
                return;
            }
        }
        LinkView lv = (LinkView)v;
        // The target node is checked only when the origin is not queued. This relies on the node
        // painter's queue having been filled earlier in the same pass.
        boolean b = SelectedNodeEmphasizer.nodePainterOf(emphasizer).views.contains(lv.getOriginPin().getNode());
        if (f == 0) {
            if (!b)
                b = SelectedNodeEmphasizer.nodePainterOf(emphasizer).views.contains(lv.getTargetPin().getNode());
        }
        if (f != 0)
            return;
        if (b) {
            views.add(v);
            return;
        }
        super.paintView(g2, v);
    }
}
