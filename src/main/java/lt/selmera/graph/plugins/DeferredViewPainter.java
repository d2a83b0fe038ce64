/*
 * Queues view objects during a layer pass so they can be drawn later in a second pass. Subclasses
 * add to views from their paintView. paintQueued then draws each queued view and empties the list.
 */
package lt.selmera.graph.plugins;

import java.awt.Graphics2D;
import java.util.ArrayList;

import lt.selmera.graph.view.SimpleViewPainter;
import lt.selmera.graph.view.ViewObject;

/**
 * Associates objects to paint later.
 *
 */
abstract class DeferredViewPainter extends SimpleViewPainter {
    /**
     * Raw list of the ViewObjects queued in the current pass; subclasses append to it, and other
     * painters test it with contains.
     */
    protected final ArrayList views;
    private final SelectedNodeEmphasizer emphasizer;

    DeferredViewPainter(SelectedNodeEmphasizer emphasizer) {
        this.emphasizer = emphasizer;
        views = new ArrayList();
    }

    public void paintQueued(Graphics2D g2) {
        int f = NodeSelectionManager.flowGuard;
        int i = 0;
check:
        while (i < views.size()) {
            ViewObject v = (ViewObject)views.get(i);
            // This calls SimpleViewPainter's drawing directly, not the subclass paintView, so a
            // queued view is drawn rather than queued again.
            super.paintView(g2, v);
            if (f != 0)
              return;
            ++i;
            if (f != 0)  
              break check;
        }
        views.clear();
    }
}
