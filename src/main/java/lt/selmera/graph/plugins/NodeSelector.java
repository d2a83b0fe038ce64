/*
 * Turns mouse input on the node layer into selection changes on a NodeSelectionManager. getNodeAt
 * maps a point to a NodeView, treating a pin as its node. A control-press toggles the node under
 * the pointer and consumes the event. A plain press selects only that node unless it is already
 * selected, then brings it to the front. A press or plain click on empty space clears the
 * selection. A later plain click narrows the selection to the clicked node.
 */
package lt.selmera.graph.plugins;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewObject;

/**
 * A plugin implementing nodes selection. Single node and multiple node
 * selection (control-click) is supported.
 *
 */
public class NodeSelector extends AbstractGraphViewPlugin implements MouseListener {
    private NodeSelectionManager selectionManager;

    public NodeSelector(NodeSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    public void install(GraphView graphView) {
        super.install(graphView);
        graphView.addMouseListener(0, this);
    }

    public void uninstall(GraphView graphView) {
        graphView.removeMouseListener(0, this);
        super.uninstall(graphView);
    }

    protected NodeView getNodeAt(Point point) {
        int f = NodeSelectionManager.flowGuard;
        // Only the node layer is hit-tested, so links and notes under the point are never
        // returned.
        ViewObject v = getGraphView().nodeLayer.getViewAt(point); 
        boolean b = v instanceof PinView;
        if (f == 0) {
            if (b)
              return ((PinView)v).getNode();
            b = v instanceof NodeView;
        }
        if (b)
          return (NodeView)v;
        return null;
    }   

    /** MouseListener implementation */
    public void mouseClicked(MouseEvent e) {
        int f = NodeSelectionManager.flowGuard;
        // Control-clicks are skipped so they do not override the toggle already done in
        // mousePressed.
        boolean b = e.isConsumed();
        if (f == 0) {
            if (b)
              return;
            b = e.isControlDown();
        }
        if (b)
          return;
        
        Point p = e.getPoint();
        NodeView nv = getNodeAt(p);
        if (f == 0) {
            if (nv == null) {
                selectionManager.unselectAll();
                return;
            }
            // This runs even when the node is already selected, which collapses a selection kept
            // by mousePressed down to this one node.
            selectionManager.selectSingleNode(nv.getModelNode());
        }
        if (f == 0)
          return;
        selectionManager.unselectAll();
    }

    public void mousePressed(MouseEvent e) {
        int f = NodeSelectionManager.flowGuard;
        if (e.isConsumed())
          return;
        Point p = e.getPoint();
        NodeView nv = getNodeAt(p);
        controlPress: {
            if (f == 0) {
                if (!e.isControlDown())
                    break controlPress;
            }
            // control-click toggles the node selection
            e.consume();
            // The event is consumed before the null check, so a control-press on empty space is
            // consumed but changes nothing.
            Object mn = nv;
            if (f == 0) {
                if (nv == null)
                  return;
                mn = nv.getModelNode();
            }
            if (f == 0) {
                if (selectionManager.isNodeSelected(mn)) {
                    selectionManager.unselectNode(mn);
                    return;
                }
            }
            selectionManager.selectNode(mn);
            if (f == 0)
              return;
        }
        Object mn = nv;
        if (f == 0) {
            if (nv == null) {
                selectionManager.unselectAll();
                return;
            }
            mn = nv.getModelNode();
        }
        if (f == 0) {
            // When the pressed node is already selected, the other selected nodes are kept.
            if (!selectionManager.isNodeSelected(mn))
                selectionManager.selectSingleNode(mn);
        }
        // This is reached only with a node, because a press on empty space returned above; the
        // node is raised in the node layer's order.
        getGraphView().nodeLayer.moveToFront(nv);
    }
    public void mouseEntered(MouseEvent e) {
    }

    /** MouseListener implementation */
    public void mouseExited(MouseEvent e) {
    }

    /** MouseListener implementation */
    public void mouseReleased(MouseEvent e) {
    }
}
