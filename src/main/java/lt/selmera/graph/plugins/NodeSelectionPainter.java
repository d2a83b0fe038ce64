/*
 * Paints nodes on the node layer and queues each node the selection manager reports as selected.
 * If the emphasizer has a selection color, a NodeViewBase's own background is saved by model node
 * and swapped for that color before it is queued. paintQueued draws the queued nodes with a
 * 2-pixel stroke and then restores each saved background.
 */
package lt.selmera.graph.plugins;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.Hashtable;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.looks.NodeViewBase;

/**
 *  Paints a node with a selection mark.
 *
 */
class NodeSelectionPainter extends DeferredViewPainter {
    /**
     * Original backgrounds keyed by model node, filled in paintView and cleared after each queued
     * pass.
     */
    private Hashtable nodeBackgrounds;
    private final SelectedNodeEmphasizer emphasizer;

    NodeSelectionPainter(SelectedNodeEmphasizer emphasizer) {
        super(emphasizer);
        this.emphasizer = emphasizer;
        nodeBackgrounds = new Hashtable();
    }
    
    public void paintView(Graphics2D g2, ViewObject v) {
        int f = NodeSelectionManager.flowGuard;
        if (f == 0) {
            if (!(v instanceof NodeView)) {
                super.paintView(g2, v);
                return;
            }
        }
        NodeView nv = (NodeView)v;
        boolean b = SelectedNodeEmphasizer.managerOf(emphasizer).isNodeSelected(nv.getModelNode());
        if (f != 0)
          return;
        if (b) {
            // Only NodeViewBase exposes a background, so other selected node views are queued with
            // their colors unchanged.
            b = nv instanceof NodeViewBase;
            if (b) {
                // remember the original background to restore it after painting
                if (SelectedNodeEmphasizer.backgroundColorOf(emphasizer) != null) {
                    Object mn = nv.getModelNode();
                    nodeBackgrounds.put(mn, ((NodeViewBase)nv).getBackground());
                    ((NodeViewBase)nv).setBackground(SelectedNodeEmphasizer.backgroundColorOf(emphasizer));
                }
            }
            views.add(nv);
            return;
        }
        super.paintView(g2, v);
    }

    /**
     * Every side grows by 3 pixels. For example, a 10x10 rectangle at (5,5) becomes 16x16 at
     * (2,2), which covers the 2-pixel selection stroke.
     */
    public Rectangle updateInvalidRectangle(ViewObject v, Rectangle r) { 
        r.grow(3, 3);
        return r;
    }

    public void paintQueued(Graphics2D g2) {
        int f = NodeSelectionManager.flowGuard;
        Stroke oldStroke = g2.getStroke();
        g2.setStroke(new BasicStroke(2.0f));
        int i = 0;
        while (i < views.size()) {
            ViewObject v = (ViewObject)views.get(i);
            super.paintView(g2, v);
            if (f != 0)
              return;
            // The background is restored only after the node is drawn, so the selection color
            // shows in this pass and the node keeps its own color afterwards.
            if (v instanceof NodeViewBase) {
                Object mn = ((NodeViewBase)v).getModelNode();
                Color bg = (Color)nodeBackgrounds.get(mn);
                if (bg != null)
                    ((NodeViewBase)v).setBackground(bg);
            }
            ++i;
        }
        g2.setStroke(oldStroke);
        views.clear();
        nodeBackgrounds.clear();
    }
}
