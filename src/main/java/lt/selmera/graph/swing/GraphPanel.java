package lt.selmera.graph.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.TooManyListenersException;

import javax.swing.JLayeredPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.GraphViewContainer;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.utils.ZoomingUtilities;
import lt.selmera.graph.zoom.DefaultZoomFactorChangingStrategy;
import lt.selmera.graph.zoom.ZoomFactorChangingStrategy;

/**
 * Layered Swing component that paints a {@link GraphView}.
 * Zoom factors are chosen through a {@link ZoomFactorChangingStrategy}
 * (initially a {@link DefaultZoomFactorChangingStrategy}); zooming and
 * scrolling expect the panel to be placed inside a {@link JViewport}.
 */
public class GraphPanel extends JLayeredPane implements Scrollable {
	private transient GraphView view;
	private GraphOverlayComponent layer;
	private transient SlottedMouseListeners mouseHandler;
	private DropTarget dropTarget;
	private transient GraphPanelViewContainer viewContainer = new GraphPanelViewContainer(this);
	private ZoomFactorChangingStrategy zoomStrategy;
	
    private final ArrayList listeners = new ArrayList();
    
    public static boolean disabled;

	public GraphPanel(){
        this(null);
    }
	
	public GraphPanel(GraphView view) {
		super();
        setBackground(Color.WHITE);
        //component must become opaque to allow clearing on redraw
        setOpaque(true);
		this.setLayout(null);
		this.layer = new GraphOverlayComponent(this);
		add(layer, new Integer(1000));

		mouseHandler = new SlottedMouseListeners(this);
        layer.addMouseListener(mouseHandler);
        layer.addMouseMotionListener(mouseHandler);
        final GraphMouseDispatcher dispatcher = new GraphMouseDispatcher(this);
        mouseHandler.addMouseListener(3, dispatcher);
        mouseHandler.addMouseMotionListener(3, dispatcher);
		
        dropTarget = new DropTarget();
        layer.setDropTarget(dropTarget);
		setZoomFactorChangingStrategy(new DefaultZoomFactorChangingStrategy());
		setView(view);
		if (disabled) {
			ViewObject.counter++;
		}
	}
	
	public boolean isOptimizedDrawingEnabled(){
		return true;
	}
	public void doLayout(){
		super.doLayout();
		layer.setBounds(0, 0, getWidth(), getHeight());
	}
	public GraphView getView() {
		return view;
	}
	public GraphViewContainer getGraphViewContainer(){
		return viewContainer;
	}
	/**
     * Sets a view component to this <tt>GraphPanel</tt>.
     * If the supplied <tt>GraphView</tt> component is <tt>null</tt>
     * nothing will be drawn. (Null checks happen, so there's no chance for an <tt>NPE</tt>.)
     *
     * @param view a view to visualize the graph
     * @see #getView
     */
	public void setView(GraphView view) {
		GraphView oldView = this.view;
		if(oldView!=null)
			this.view.setContainer(null);

		this.view = view;
		
		if(view!=null)
			this.view.setContainer(getGraphViewContainer());
		revalidate();
		repaint();
	}

    /**
     * Adds the specified {@link GraphPanelListener GraphPanelListener} to receive
     * repaint and zoom notifications from this component.
     * 
     * @param l the GraphPanelListener
     * @see GraphPanelListener
     */
    public void addGraphPanelListener(GraphPanelListener l) {
    	if(!disabled&&!listeners.contains(l))
    		listeners.add(l);
    }

    /**
     * Removes the specified {@link GraphPanelListener GraphPanelListener} 
     * so that it no longer receives
     * repaint and zoom notifications from this component.
     * 
     * @param l the GraphPanelListener
     * @see GraphPanelListener
     */
    public void removeGraphPanelListener(GraphPanelListener l) {
    	if(!disabled&&listeners.contains(l))
    		listeners.remove(l);
    }


	protected void fireRepaintRequested(Rectangle rect) {
        for(int i = 0; i<listeners.size(); i++){
            ((GraphPanelListener)listeners.get(i)).repaintRequested(rect);
            if(disabled)break;
        }
	}

	protected void fireZoomPerformed(int oldScale, int newScale) {
        for(int i = 0; i<listeners.size(); i++){
            ((GraphPanelListener)listeners.get(i)).zoomPerformed(oldScale, newScale);
            if(disabled)break;
        }
	}

	public void paintComponent(Graphics graphics){
		if(!disabled){
			if (this.isOpaque()) {//paint background
				graphics.setColor(getBackground());
                graphics.fillRect(0, 0, getWidth(), getHeight());
            }
		}
		GraphView view = this.view;
		if(!disabled){
			if(view == null){
				return;
			}
			view = this.view;
		}
		view.paint((Graphics2D)graphics);
	}
	public Dimension getPreferredSize() {
		if(!disabled&&view != null){
            final Rectangle bounds = view.getBounds();
            return new Dimension(bounds.x + bounds.width, bounds.y + bounds.height);
		}
		return super.getPreferredSize();
	}

	/**
     * Paints the child components; exposed for {@link JComponentBlock}.
     */
	void paintContents(Graphics graphics){
		super.paintChildren(graphics);
	}

	//SCROLLABLE stuff
    /**
     * @see Scrollable#getPreferredScrollableViewportSize
     */
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}
    /**
     * @see Scrollable#getScrollableUnitIncrement
     */
	public int getScrollableUnitIncrement(Rectangle visibleRect, 
    		int orientation, int direction) {
		Font f = getFont();//current font        
		return (f == null) ? 1 : f.getSize();
	}
    /**
     * @see Scrollable#getScrollableBlockIncrement
     */
	public int getScrollableBlockIncrement(Rectangle visibleRect,
    		int orientation, int direction) {
        return orientation==SwingConstants.HORIZONTAL 
    		? visibleRect.width : visibleRect.height;
	}
    /**
     * @see Scrollable#getScrollableTracksViewportWidth
     */
	public boolean getScrollableTracksViewportWidth() {
		return disabled?getParent() instanceof JViewport:getParent() instanceof JViewport 
				&& ((JViewport)getParent()).getWidth() > getPreferredSize().width;
	}
    /**
     * @see Scrollable#getScrollableTracksViewportHeight
     */
	public boolean getScrollableTracksViewportHeight() {
		return disabled?getParent() instanceof JViewport:getParent() instanceof JViewport 
				&& ((JViewport)getParent()).getHeight() > getPreferredSize().height;
	}

	public void addDropTargetListener(DropTargetListener l)throws TooManyListenersException{
        dropTarget.addDropTargetListener(l);
    }

    public void removeDropTargetListener(DropTargetListener l){
        dropTarget.removeDropTargetListener(l);
    }

	//ZOOMING
	
	/**
	 * <b>API</b>
	 * Sets the new strategy for changing zoom factor.
	 * 
	 * @param strategy zoom strategy
	 */
	public void setZoomFactorChangingStrategy(ZoomFactorChangingStrategy strategy){
		this.zoomStrategy = strategy;
	}

	public ZoomFactorChangingStrategy getZoomFactorChangingStrategy() {
		return zoomStrategy;
	}

	/** 
	 * Performs one increment of zooming IN.
	 * Does not change the location according which zooming is performed.
	 * 
	 * @see #zoomIn(Point)
	 */
	public void zoomIn(){
		zoomIn((Point)null);
	}
	
	/** 
	 * Performs one increment of zooming OUT.
	 * Does not change the location according which zooming is performed.
	 * 
	 * @see #zoomOut(Point)
	 */
	public void zoomOut(){
		zoomOut((Point)null);
	}
	
	/** 
	 * Performs one increment of zooming IN.
	 * Fosters the new zoom factor according to the current {@link ZoomFactorChangingStrategy scaling strategy}. 
	 * 
	 * @param centerPoint the point to scale around. If null, than current position is assumed
	 * @see #zoom(int, Point)
	 * @see #getZoomFactorChangingStrategy()
	 */
	public void zoomIn(Point centerPoint){
		if(view==null)
			return;
		int zoomFactor = view.getZoomFactor();
		int newZoomFactor = zoomStrategy.increase(zoomFactor);
		zoom(newZoomFactor, centerPoint);
	}
	
	/** 
	 * Performs one increment of zooming OUT.
	 * Fosters the new zoom factor according to the current {@link ZoomFactorChangingStrategy scaling strategy}. 
	 * 
	 * @param centerPoint the point to scale around. If null, than current position is assumed
	 * @see #zoom(int, Point)
	 * @see #getZoomFactorChangingStrategy()
	 */
	public void zoomOut(Point centerPoint){
		if(view==null)
			return;
		int zoomFactor = view.getZoomFactor();
		int newZoomFactor = zoomStrategy.decrease(zoomFactor);
		zoom(newZoomFactor, centerPoint);
	}
	
	/** 
	 * Zooms in so that the given region fills the viewport, centered on the region.
	 * 
	 * @param region
	 */
	public void zoomIn(Rectangle region){
		if(view==null)
			return;
		Rectangle viewRect = ((JViewport)getParent()).getViewRect();
		float coefX = (float)viewRect.width/region.width;
		float coefY = (float)viewRect.height/region.height;
		float coef = Math.min(coefX, coefY);
		int zoomFactor = view.getZoomFactor();
		int newZoomFactor = (int)(coef*zoomFactor);
		Point regionCenter = new Point(region.x+region.width/2, region.y+region.height/2);
		zoom(newZoomFactor, regionCenter);
	}	
	public void zoomOut(Rectangle region){
		if(view==null)
			return;
		Rectangle viewRect = ((JViewport)getParent()).getViewRect();
		float coefX = (float)viewRect.width/region.width;
		float coefY = (float)viewRect.height/region.height;
		float coef = Math.min(coefX, coefY);
		int zoomFactor = view.getZoomFactor();
		int newZoomFactor = (int)(zoomFactor/coef);
		Point regionCenter = new Point(region.x+region.width/2, region.y+region.height/2);
		zoom(newZoomFactor, regionCenter);
	}	
	
	/**
	 * <b>API Method</b>
	 * Zooms this <tt>GraphPanel</tt> to the given zoom factor around the current position.
	 * 
	 * @param zoomFactor
	 * @see #zoom(int, Point)
	 */
	public void zoom(int zoomFactor) {
		zoom(zoomFactor, null);
	}
	
	/**
	 * <b>API Method</b>
	 * Forces this <tt>GraphPanel</tt> to be scaled to the new zooming factor.
	 * The factor is clamped to the bounds of the {@link ZoomFactorChangingStrategy}.
	 * If the centerPoint is not given, the center of the diagram bounds is used along each
	 * axis where the diagram fits into the viewport, otherwise the center of the viewport.
	 * 
	 * @param newZoomFactor the zoom factor to set for this <tt>GraphPanel</tt> view
	 * @param centerPoint the point to scale around. If null, than current position is assumed
	 */
	public void zoom(int newZoomFactor, Point centerPoint) {
		if(!disabled){
			if(view==null)
				return;
		}
		Rectangle viewRect = ((JViewport)getParent()).getViewRect();
		if(!disabled){
			if (centerPoint == null) {
				//diagram center where the diagram fits into the viewport, viewport center otherwise
				Rectangle bounds = view.getBounds();
				int boundsCenterX;
				if(bounds.width<viewRect.width){
					boundsCenterX = bounds.x+bounds.width/2;
				}
				else{
					boundsCenterX = viewRect.x+viewRect.width/2;
				}
				int boundsCenterY;
				if(bounds.height<viewRect.height){
					boundsCenterY = bounds.y+bounds.height/2;
				}
				else{
					boundsCenterY = viewRect.y+viewRect.height/2;
				}
				centerPoint = new Point(boundsCenterX, boundsCenterY);
			}
			newZoomFactor = Math.max(zoomStrategy.getMinimum(), newZoomFactor);
			newZoomFactor = Math.min(zoomStrategy.getMaximum(), newZoomFactor);
		}
		
		int oldZoomFactor = view.getZoomFactor();
		if(!disabled){
			if (newZoomFactor != oldZoomFactor) {
				view.zoom(newZoomFactor);
			    getParent().validate();//must zoom before scrolling
			}
		}else{
			getParent().validate();//must zoom before scrolling
		}

		final Point newViewPosition = ZoomingUtilities.zoom(centerPoint, newZoomFactor, oldZoomFactor);
		scrollRectToVisible(new Rectangle(newViewPosition.x-viewRect.width/2, newViewPosition.y-viewRect.height/2, 
				viewRect.width, viewRect.height));
        
	    fireZoomPerformed(oldZoomFactor, newZoomFactor);
	}
    
	/**
	 * Detaches the mouse handler from the overlay layer while the fields are written.
	 */
    private void writeObject(ObjectOutputStream out) throws IOException {
    	layer.removeMouseListener(mouseHandler);
        layer.removeMouseMotionListener(mouseHandler);
        out.defaultWriteObject();
        layer.addMouseListener(mouseHandler);
        layer.addMouseMotionListener(mouseHandler);
    }
	/**
	 * Recreates the transient mouse handler and view container.
	 */
    private void readObject(ObjectInputStream ois) throws IOException {
        try {
			ois.defaultReadObject();
            
            mouseHandler = new SlottedMouseListeners(this);
            layer.addMouseListener(mouseHandler);
            layer.addMouseMotionListener(mouseHandler);
            final GraphMouseDispatcher dispatcher = new GraphMouseDispatcher(this);
            mouseHandler.addMouseListener(3, dispatcher);
            mouseHandler.addMouseMotionListener(3, dispatcher);
            
        	viewContainer = new GraphPanelViewContainer(this);
            
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    }
	//end of ZOOMING

	static GraphOverlayComponent getLayer(GraphPanel panel) {
		return panel.layer;
	}

	static SlottedMouseListeners getMouseHandler(GraphPanel panel) {
		return panel.mouseHandler;
	}
}
