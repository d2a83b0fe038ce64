/*
 * Keeps a layered set of views over a graph model: five layers hold the view objects, and
 * registries map swim lanes, nodes and source/destination link pairs to their views. Setting the
 * model, the lane map or a factory calls rebuildViews, which disposes every layer and recreates
 * the area view, then the node views, then the link views from each node's pins, and marks a
 * layout as pending. Layout only runs while an attached container supplies update graphics, and
 * the revalidatePending flag merges repeated revalidate calls until the next layout. Plugins stay
 * registered at all times but are installed only while a container is set.
 */
package lt.selmera.graph;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;

import lt.selmera.graph.view.GraphLayouter;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.LinkViewFactory;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.NodeViewFactory;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewLayer;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.ViewObjectListener;
import lt.selmera.graph.view.ViewRegistry;
import lt.selmera.graph.view.VisualObjectViewFactory;
import lt.selmera.graph.view.layouts.FlowGraphLayouter;
import lt.selmera.graph.view.looks.SwimLanesView;

public class GraphView {
    private GraphModel model;
    private SwimLanes areaMap;
    private GraphLayouter layouter;
    private NodeViewFactory nodeViewFactory;
    private LinkViewFactory linkViewFactory;
    private VisualObjectViewFactory visualObjectViewFactory;
    /**
     * Set by rebuildViews and layoutGraph; the layouter runs on the next layout() that gets
     * graphics, which then clears the flag.
     */
    private boolean layoutPending;
    /**
     * Once true, revalidate() returns at once until layout() clears it, so with no container
     * attached every later revalidate is a no-op.
     */
    private boolean revalidatePending;
    private final GraphModelListener modelListener;
    private final ViewObjectListener viewListener;
    private final ArrayList plugins;
    private GraphViewContainer container;
    private Rectangle draggingBounds = null;
    // ----- internal structure
    public final ViewRegistry areaRegistry;
    public final ViewRegistry nodeRegistry;
    public final ViewRegistry pinRegistry;
    public final ViewRegistry linkRegistry;
    public final ViewLayer baseLayer;
    public final ViewLayer areaLayer;
    public final ViewLayer nodeLayer;
    public final ViewLayer linkLayer;
    public final ViewLayer topLayer;
    private ArrayList pending = new ArrayList();
    private int zoomFactor = 100;
    boolean autoArrangeInvalidated;

    /**
     * Every layer reports to the same view listener, and the NullGraphModel placeholder lets
     * setModel always detach from a previous model.
     */
    public GraphView() {

        modelListener = new GraphViewModelListener(this);
        viewListener = new GraphViewObjectListener(this);
        plugins = new ArrayList();
        areaRegistry = new ViewRegistry();
        nodeRegistry = new ViewRegistry();
        pinRegistry = new ViewRegistry();
        linkRegistry = new ViewRegistry();
        baseLayer = new ViewLayer();
        areaLayer = new ViewLayer();
        nodeLayer = new ViewLayer();
        linkLayer = new ViewLayer();
        topLayer = new ViewLayer();

        areaLayer.addViewListener(viewListener);
        nodeLayer.addViewListener(viewListener);
        linkLayer.addViewListener(viewListener);
        topLayer.addViewListener(viewListener);
        baseLayer.addViewListener(viewListener);

        model = new NullGraphModel();
        layouter = new FlowGraphLayouter();
        createFactories();
    }

    public GraphView(GraphModel model) {
        this();
        setModel(model);
    }

    public void addPlugin(GraphViewPlugin plugin) {
        // Adding the same plugin twice does nothing; a plugin added with no container is installed
        // later by setContainer.
        if (plugins.contains(plugin)) return;
        plugins.add(plugin);
        if (container != null) {
            plugin.install(this);
        }
    }

    public void removePlugin(GraphViewPlugin plugin) {
        if (!plugins.contains(plugin)) return;
        // Uninstall happens while the plugin is still in the list, mirroring the install order in
        // addPlugin.
        if (container != null) {
            plugin.uninstall(this);
        }
        plugins.remove(plugin);
    }

    /**
     * Hit-testing runs from the top layer down to the base layer, the reverse of paint order, so
     * the view drawn last wins; null if no layer has a view at the point.
     */
    public ViewObject getViewAt(Point point) {
        ViewObject found = topLayer.getViewAt(point);
        if (found == null) found = linkLayer.getViewAt(point);
        if (found == null) found = nodeLayer.getViewAt(point);
        if (found == null) found = areaLayer.getViewAt(point);
        if (found == null) found = baseLayer.getViewAt(point);
        return found;
    }

    public void setContainer(GraphViewContainer container) {
        // Plugins are uninstalled from the old container before the switch; passing null leaves
        // them uninstalled but still registered.
        if (this.container != null) {
            for (int pos = 0; pos < plugins.size(); pos++) {
                ((GraphViewPlugin)plugins.get(pos)).uninstall(this);
            }
        }
        this.container = container;
        if (this.container != null) {
            for (int pos = 0; pos < plugins.size(); pos++) {
                ((GraphViewPlugin)plugins.get(pos)).install(this);
            }
        }
    }

    public void setModel(GraphModel newModel) {
        // The new model must not be null, since a listener is added to it before the rebuild.
        model.removeModelListener(modelListener);
        model = newModel;
        model.addModelListener(modelListener);
        rebuildViews();
    }

    public void setAreaMap(SwimLanes newMap) {
        areaMap = newMap;
        rebuildViews();
    }

    public void addVisualObjectDataModel(Object dataModel) {
        // Only SwimLanes values are kept, and unlike setAreaMap this does not rebuild, so the lane
        // view appears at the next rebuild.
        if( dataModel instanceof SwimLanes )
            areaMap = (SwimLanes)dataModel;
    }

    public void setVisualObjectViewFactory(VisualObjectViewFactory factory) {
        visualObjectViewFactory = factory;
        rebuildViews();
    }

    public void setNodeViewFactory(NodeViewFactory factory) {
        nodeViewFactory = factory;
        rebuildViews();
    }

    public void setLinkViewFactory(LinkViewFactory factory) {
        linkViewFactory = factory;
        rebuildViews();
    }

    public void setLayouter(GraphLayouter layouter) {
        this.layouter = layouter;
    }

    public GraphModel getModel() {
        return model;
    }

    public SwimLanes getAreaMap() {
        return areaMap;
    }

    public Rectangle getBounds() {
        // Laying out first keeps the bounds current; only the node and area layers count, so base,
        // link and top views may extend outside.
        layout();
        Rectangle bounds = nodeLayer.getBounds();
        bounds.add(areaLayer.getBounds());

        return bounds;
    }

    public void centerView(Point point) {
        Rectangle bounds = getBounds();
        // Moves the node views so the centre of the bounds lands on the point: bounds at (100,50)
        // sized 200x100 and point (400,300) give an offset of (200,200), putting the bounds at
        // (300,250) with centre (400,300).
        offsetView(-bounds.x + point.x - bounds.width / 2, -bounds.y + point.y - bounds.height / 2);
    }

    public void offsetView(int x, int y) {
        for (Iterator iter = nodeLayer.getViews(); iter.hasNext();) {
            ViewObject view = (ViewObject)iter.next();
            // Only node views move; area views keep their place, and links follow at the next
            // layout.
            if (view instanceof NodeView) {
                NodeView nView = ((NodeView)view);
                Point position = nView.getPosition();
                position.translate(x, y);
                nView.setPosition(position);
            }
        }
        revalidate();
    }

    private void layout() {
        Graphics2D g2 = container != null ? container.getUpdateGraphics() : null;
        if(g2 == null) return;

        // The layouter runs after the node layer and before the link and top layers, so the links
        // are laid out against the node positions it just set.
        baseLayer.layout(g2);
        areaLayer.layout(g2);
        nodeLayer.layout(g2);

        if (layoutPending) {
            layouter.layout(this);
        }
        layoutPending = false;
        linkLayer.layout(g2);
        topLayer.layout(g2);
        g2.dispose();
        revalidatePending = false;
    }

    public void revalidate() {
        if (revalidatePending)
            return;
        revalidatePending = true;
        if (container != null) {
            container.revalidate();
            container.repaint(null);
        }
    }

    public void layoutGraph() {
        // Forces the layouter to run even if no rebuild asked for it.
        layoutPending = true;
        layout();
        revalidate();
    }

    public void paint(Graphics2D g) {
        baseLayer.paint(g);
        areaLayer.paint(g);
        nodeLayer.paint(g);
        linkLayer.paint(g);
        topLayer.paint(g);
        // Plugins paint after every layer, so they draw over all views.
        for (int pos = 0; pos < plugins.size(); pos++) {
            ((GraphViewPlugin)plugins.get(pos)).paint(g);
        }
    }

    public int getZoomFactor() {
        return zoomFactor;
    }

    public void zoom(int zoomFactor) {
        // Each layer gets the same factor; getZoomFactor starts at 100.
        baseLayer.zoom(zoomFactor);
        areaLayer.zoom(zoomFactor);
        nodeLayer.zoom(zoomFactor);
        linkLayer.zoom(zoomFactor);
        topLayer.zoom(zoomFactor);
        this.zoomFactor = zoomFactor;
        revalidate();
    }

    public GraphViewContainer getContainer() {
        return container;
    }

    public void repaint(Rectangle bounds) {
        if (container != null) {
            container.repaint(bounds);
        }
    }

    private void rebuildViews() {
        // Layers are emptied from the top down before anything is recreated.
        topLayer.disposeAll();
        linkLayer.disposeAll();
        nodeLayer.disposeAll();
        areaLayer.disposeAll();
        baseLayer.disposeAll();
        if(areaMap != null) createMapView(areaMap);

        for (Iterator iter = model.getNodes(); iter.hasNext();) {
            createNodeView(iter.next());
        }
        // Links are built only after every node view exists, by walking the node layer.
        for (Iterator iter = nodeLayer.getViews(); iter.hasNext();) {
            ViewObject view = (ViewObject)iter.next();
            if (view instanceof NodeView) {
                createNodeLinkViews((NodeView)view);
            }
        }
        layoutPending = true;
        revalidate();
    }

    protected void createMapView(SwimLanes areaMap) {
        // With no visual object factory, or when it returns null, no lane view is made; a non-null
        // result that is not a SwimLanesView fails the cast.
        if(visualObjectViewFactory == null) return;
        SwimLanesView areaMapView = (SwimLanesView)visualObjectViewFactory.createViewFor(areaMap);
        if(areaMapView == null) return;
        areaRegistry.setViewFor(areaMap, areaMapView);
        areaLayer.addView(areaMapView);
    }

    protected LinkView createLinkView(Object src, Object dst) {
        LinkKey link = new LinkKey(src, dst);
        // A second view for the same source/destination pair throws IllegalAccessError; a null
        // view from the factory is neither registered nor added, and null is returned.
        if (linkRegistry.getViewFor(link) != null)
            throw new IllegalAccessError(xorChars("")
                + src + xorChars("") + dst);
        LinkView view = linkViewFactory.createViewFor(src, dst);
        if (view != null) {
            linkRegistry.setViewFor(link, view);
            linkLayer.addView(view);
        }
        return view;
    }

    protected void destroyLinkView(Object src, Object dst) {
        LinkView view = (LinkView)linkRegistry.getViewFor(new LinkKey(src, dst));
        // Does nothing when no view is registered for the pair.
        if (view != null)
            view.dispose();
    }

    protected NodeView createNodeView(Object node) {
        // The factory may return null, in which case nothing is registered or added.
        NodeView view = nodeViewFactory.createViewFor(node);
        if (view != null) {
            nodeRegistry.setViewFor(node, view);
            nodeLayer.addView(view);
        }
        return view;
    }

    protected void destroyNodeView(Object node) {
        NodeView view = (NodeView)nodeRegistry.getViewFor(node);
        if (view != null)
            view.dispose();
    }

    protected void createNodeLinkViews(NodeView view) {
        PinView pv[] = view.getPins();
        // Pins are visited from last to first, and each link leaving a pin in the model gets a
        // view from that pin to its target.
        for (int pos = pv.length - 1; pos >= 0; pos--) {
            Object pin = pv[pos].getModelPin();
            for (Iterator iter = model.getLinksFrom(pin); iter.hasNext();) {
                createLinkView(pin, iter.next());
            }
        }
    }

    protected void refreshNodeView(Object node) {
        // A view must already exist for the node; its position is carried over to the new view.
        Point position = ((NodeView)nodeRegistry.getViewFor(node)).getPosition();
        destroyNodeView(node);
        createNodeView(node).setPosition(position);
        // All link and top views are discarded and links are rebuilt from every node's pins, the
        // new view's included.
        topLayer.disposeAll();
        linkLayer.disposeAll();
        for (Iterator iter = nodeLayer.getViews(); iter.hasNext();) {
            Object n = iter.next();
            if (n instanceof NodeView) {
                createNodeLinkViews((NodeView)n);
            }
        }
        revalidate();
    }

    /**
     * The visual object factory has no default, so no lane view is built until one is set.
     */
    private void createFactories() {
        nodeViewFactory = new SimpleNodeViewFactory(this);
        linkViewFactory = new GraphViewLinkFactory(this);
    }

    public void setDragingBounds(Rectangle draggingBounds) {
        this.draggingBounds = draggingBounds;
    }

    public Rectangle getDragingBounds() {
        return this.draggingBounds;
    }


    public void addKeyListener(KeyListener listener) {
        // The listener methods below need an attached container and pass straight through to it.
        container.addKeyListener(listener);
    }

    public void addMouseListener(int slot, MouseListener listener) {
        container.addMouseListener(slot, listener);
    }

    public void addMouseMotionListener(int slot, MouseMotionListener listener) {
        container.addMouseMotionListener(slot, listener);
    }

    public void removeKeyListener(KeyListener listener) {
        container.removeKeyListener(listener);
    }

    public void removeMouseListener(int slot, MouseListener listener) {
        container.removeMouseListener(slot, listener);
    }

    public void removeMouseMotionListener(int slot, MouseMotionListener listener) {
        container.removeMouseMotionListener(slot, listener);
    }

    // lets the model listener rebuild the views without widening access
    static void rebuildViews(GraphView view) {
        view.rebuildViews();
    }

    // decodes an obfuscated string literal
    static private String xorChars(String string) {
        char arr[] = string.toCharArray();
        int len = arr.length;
        for (int pos = 0; pos < len; pos++) {
            // Each character is XORed with one of five key values picked by its index modulo 5, so
            // index 7 uses the third one; running the result through again restores the input.
            arr[pos] = (char)(arr[pos] ^ (pos % 5 == 0 ? 0x5A : pos % 5 == 1 ? 0x32 : pos % 5 == 2 ? 0x05 : pos % 5 == 3 ? 0x0C : 0x44));
        }
        return new String(arr);
    }

    public static boolean flag = false;
}
