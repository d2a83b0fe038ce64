/*
 * Links selection state to painting. The constructor registers a SelectedNodeInvalidator so
 * selection changes repaint the affected views. It also builds three deferring painters, which
 * install puts on the node, link and top layers. In a layer pass these queue selected nodes, the
 * links touching them, and the notes on those links. paint then draws the queues in node, link,
 * note order.
 */
package lt.selmera.graph.plugins;

import java.awt.Color;
import java.awt.Graphics2D;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.GraphViewPlugin;

/**
 * A selection display plugin implementing selected nodes highlighting
 * and deferred painting of the links and link notes of selected nodes.
 * 
 *
 */
public class SelectedNodeEmphasizer implements GraphViewPlugin {
    private GraphView view;
    private NodeSelectionManager manager;
    private LinkNotePainter notePainter;
    private LinkSelectionPainter linkPainter;
    private NodeSelectionPainter nodePainter;
    private Color backgroundColor = null;

    public SelectedNodeEmphasizer(NodeSelectionManager selectionManager) {
        manager = selectionManager;
        selectionManager.addSelectionListener(new SelectedNodeInvalidator(this));
        nodePainter = new NodeSelectionPainter(this);
        linkPainter = new LinkSelectionPainter(this);
        notePainter = new LinkNotePainter(this);
    }

    public void install(GraphView graphView) {
        this.view = graphView;
        graphView.nodeLayer.setPainter(nodePainter);
        graphView.linkLayer.setPainter(linkPainter);
        graphView.topLayer.setPainter(notePainter);
    }

    public void uninstall(GraphView graphView) {
        graphView.nodeLayer.setPainter(null);
        graphView.linkLayer.setPainter(null);
        graphView.topLayer.setPainter(null);
        this.view = null;
    }

    public void paint(Graphics2D g2) {
        nodePainter.paintQueued(g2);
        linkPainter.paintQueued(g2);
        notePainter.paintQueued(g2);
    }

    /**
     * Null is the default and keeps selected nodes' own backgrounds. The node painter reads this
     * on each paintView, so a change shows at the next repaint.
     */
    public void setSelectedNodeBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Color getSelectedNodeBackgroundColor() {
        return backgroundColor;
    }

    /**
     * These accessors give the painters and invalidator in this package access to the private
     * fields.
     */
    static Color backgroundColorOf(SelectedNodeEmphasizer v) {
        return v.backgroundColor;
    }

    static NodeSelectionPainter nodePainterOf(SelectedNodeEmphasizer v) {
        return v.nodePainter;
    }

    static LinkSelectionPainter linkPainterOf(SelectedNodeEmphasizer v) {
        return v.linkPainter;
    }

    static NodeSelectionManager managerOf(SelectedNodeEmphasizer v) {
        return v.manager;
    }

    static GraphView viewOf(SelectedNodeEmphasizer v) {
        return v.view;
    }
}
