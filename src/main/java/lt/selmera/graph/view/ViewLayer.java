package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Represents a collection of ViewObjects in the same depth with defined layout
 * and paint strategies.
 */
public final class ViewLayer extends ViewObject {

	private final ArrayList views;
	private final HashSet viewSet;
	private final HashSet dirtyViews;
	private ViewPainter painter;
	private boolean layoutInvalid= true;
	private boolean boundsInvalid= true;
	private boolean visible= true;
	private final ViewObjectListener viewListener= new ViewLayerListener(this);

	public ViewLayer() {
		super();
		this.views= new ArrayList();
		this.viewSet= new HashSet();
		this.dirtyViews= new HashSet();
		setBounds(new Rectangle());
		setPainter(new SimpleViewPainter());
	}

	/**
	 * Sets the painter strategy for this layer.
	 */
	public void setPainter(ViewPainter painter) {
		this.painter= painter == null ? new SimpleViewPainter() : painter;
	}

	/**
	 * Forces a layout of all contained views.
	 */
	public void invalidateLayout() {
		layoutInvalid= true;
		//if layout everything, don't worry about dirty views
		dirtyViews.clear();
	}

	/**
	 * Force a layout of a single view.
	 * 
	 * @param view
	 */
	private void markDirty(ViewObject view) {
		dirtyViews.add(view);
	}

	public void invalidateBounds() {
		boundsInvalid= true;
	}

	/**
	 * Adds view to this layer. If views array already contains this view,
	 * nothing is done.
	 * 
	 * @param view
	 */
	public void addView(ViewObject view) {
		if (!viewSet.contains(view)) {
			view.setParent(this);
			views.add(view);
			viewSet.add(view);
			view.zoom(zoomFactor);
			view.addViewListener(viewListener);
			markDirty(view);
			invalidateBounds();
		}
	}

	/**
	 * Removes view from this layer. If view is not inside this layer, nothing
	 * happens.
	 * 
	 * @param view
	 */
	public void removeView(ViewObject view) {
		if (viewSet.contains(view)) {
			view.setParent(null);
			view.removeViewListener(viewListener);
			views.remove(view);
			viewSet.remove(view);
			dirtyViews.remove(view);
			invalidateBounds();
		}
	}

	/**
	 * Disposes all views of this layer.
	 */
	public void disposeAll() {
		ArrayList views= new ArrayList(this.views);
		for (Iterator it = views.iterator(); it.hasNext();) {
			((ViewObject)it.next()).dispose();
		}
		invalidateLayout();
	}
	
	/**
	 * Disposes all views and then this layer itself.
	 */
	public void dispose() {
		disposeAll();
		super.dispose();
	}
	
	/**
	 * Checks whether the first view is above second view in depth or not.
	 * Both views must be in this layer. 
	 * @param view1
	 * @param view2
	 * @return true if the first view is in front of the second one.
	 */
	public boolean isAbove(ViewObject view1, ViewObject view2) {
		return views.indexOf(view1) > views.indexOf(view2);
	}

	/**
	 * Brings the specified view to front of this layer.
	 * @param view
	 */
	public void moveToFront(ViewObject view) {
		views.remove(view);
		views.add(view);
	}

	/**
	 * Returns unmodifiable iterator of contained views
	 */
	public Iterator getViews() {
		return Collections.unmodifiableCollection(views).iterator();
	}

	/**
	 * Performs a layout. If layout is invalid (invalidateLayout()
	 * was called), fully performs tree layout by calling all children layout
	 * methods. Otherwise only performs layout on changed views and their
	 * children.
	 */
	public void layout(Graphics2D g) {
		if (layoutInvalid) {
			layoutAll(g);
			layoutInvalid= false;
			return;
		}
		if (dirtyViews.size() > 0) {
			layoutDirty(g);
		}
	}

	/**
	 * Performs layout of all contained objects.
	 */
	private void layoutAll(Graphics2D g) {
		layoutViews(g, views.iterator());
	}

	/**
	 * Performs layout of all contained objects marked dirty since last layout.
	 */
	private void layoutDirty(Graphics2D g) {
		layoutViews(g, dirtyViews.iterator());
		dirtyViews.clear();
	}

	/**
	 * Lays out all the contained views and their children.
	 * 
	 * @param g
	 */
	private void layoutViews(Graphics2D g, Iterator it) {
		while (it.hasNext()) {
			ViewObject view= (ViewObject)it.next();
			Graphics2D copy= (Graphics2D)g.create();
			view.layout(copy);
			copy.dispose();
		}
	}

	/**
	 * Sets the zoom factor and zooms all of it's contained views recursively.
	 */
	public void zoom(int zoomFactor) {
		if (zoomFactor < 1)
			throw new IllegalArgumentException(decode(""));
		this.zoomFactor= zoomFactor;
		for (Iterator it = views.iterator(); it.hasNext();) {
			((ViewObject)it.next()).zoom(zoomFactor);
		}
		invalidateLayout();
	}

	public void setVisible(boolean visible) {
		this.visible= visible;
		invalidate();
	}

	public boolean isVisible() {
		return visible;
	}

	public void paint(Graphics2D g) {
		if (!visible) {
			return;
		}

		Rectangle rect= new Rectangle();
		for (int i= 0, size= views.size(); i < size; i++) {
			ViewObject view= (ViewObject)views.get(i);
			rect.setBounds(view.getBoundsInternal());
			rect= painter.updateInvalidRectangle(view, rect);
			if (g.hitClip(rect.x, rect.y, rect.width, rect.height)) {
				painter.paintView(g, view);
			}
		}

	}

	/**
	 * Gets the range of this component.
	 */
	public Rectangle getBounds() {
		if (boundsInvalid) {
			calcBounds();
			boundsInvalid= false;
		}
		return super.getBounds();
	}

	/**
	 * Calculates the range of this layer and updates local representation.
	 */
	public void calcBounds() {
		Rectangle r= null;
		for (Iterator it = views.iterator(); it.hasNext();) {
			Rectangle r2= ((ViewObject)it.next()).getBoundsInternal();
			if (r == null) {
				r= new Rectangle(r2);
			} else {
				r.add(r2);
			}
		}
		if (r == null) {
			r= new Rectangle();
		}
		getBoundsInternal().setBounds(r);
	}

	public ViewObject getViewAt(Point p) {
		ViewObject result= null;
		int i= views.size()-1;
		while (result == null && i >= 0) {
			result= ((ViewObject)views.get(i)).getViewAt(p);
			i--;
		}
		return result;
	}

	/**
	 * Recursively set the quiet mode
	 * @param quiet
	 */
	public void setQuiet(boolean quiet) {
		super.setQuiet(quiet);
		for (Iterator iterator = views.iterator(); iterator.hasNext();) {
			ViewObject view= (ViewObject)iterator.next();
			view.setQuiet(quiet);
		}
	}

	/**
	 * Lets the layer's view listener mark a view for layout.
	 */
	static void markViewDirty(ViewLayer layer, ViewObject view) {
		layer.markDirty(view);
	}

	/**
	 * Lets the layer's view listener reach the painter of the layer.
	 */
	static ViewPainter painterOf(ViewLayer layer) {
		return layer.painter;
	}

	/**
	 * Decodes a string by XOR with a repeating five character key.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		int checkEnd;
		if (length == 1) {
			checkEnd = 0;
		} else {
			checkEnd = 1;
		}
		while (true) {
			if (checkEnd != 0) {
				if (i >= length) {
					return new String(chars);
				}
				checkEnd = 0;
				continue;
			}
			char[] target = chars;
			int index = i;
			while (true) {
				char ch = target[index];
				int key;
				switch (i % 5) {
					case 0:
						key = 38;
						break;
					case 1:
						key = 110;
						break;
					case 2:
						key = 44;
						break;
					case 3:
						key = 48;
						break;
					default:
						key = 15;
						break;
				}
				target[index] = (char) (ch ^ key);
				i++;
				if (length != 0) {
					checkEnd = 1;
					break;
				}
				target = chars;
				index = length;
			}
		}
	}
}
