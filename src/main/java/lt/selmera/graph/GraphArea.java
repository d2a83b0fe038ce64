/*
 * Represents a rectangular region of a graph view that can hold nested sub-areas, each with its
 * own optional layouter. getTopMostAreaAt walks down through the children to find the deepest area
 * under a point. layoutNodes lays out the children depth-first before applying this area's own
 * layouter to its bounds. Parent links are set apart from addSubArea, so callers must keep the two
 * consistent.
 */
package lt.selmera.graph;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import lt.selmera.graph.view.GraphLayouter2;

public class GraphArea {
	private Rectangle bounds;
	private final ArrayList areas = new ArrayList();
	private GraphLayouter2 layouter;
	private GraphArea parent;
	private boolean snappingEnabled = true;
	
	public GraphArea() {
	}
	
	public void setBounds(Rectangle bounds) {
		// Copies the rectangle, so later changes the caller makes to it do not move the area.
		this.bounds = new Rectangle(bounds);
	}
	
	public Rectangle getBounds() {
		// Unset bounds read as an empty rectangle at the origin.
		if (bounds == null) {
			return new Rectangle();
		}
		return new Rectangle(bounds);
	}

	/**
	 * Returns the stored rectangle itself, not a copy, so changing it changes the area's bounds.
	 */
	protected Rectangle getBoundsInternal() {
		if (bounds == null) {
			return new Rectangle();
		}
		return bounds;
	}
	
	public boolean contains(Point pt) {
		return getBoundsInternal().contains(pt);
	}
	
	public void setParent(GraphArea parent) {
		this.parent = parent;
	}

	public GraphArea getParent() {
		return parent;
	}
	
	public void addSubArea(GraphArea area) {
		areas.add(area);
	}
	
	public void removeSubArea(GraphArea area) {
		// Only the first equal entry is removed, so an area added twice stays in the list once.
		if (areas.contains(area)) {
			areas.remove(areas.indexOf(area));
		}
	}
	
	public Iterator getSubAreas() {
		return areas.iterator();
	}
	
	/**
	 * For example, with a child at (0,0,100,100) holding a grandchild at (10,10,20,20), point
	 * (15,15) gives the grandchild and (50,50) gives the child. A point in no child gives this
	 * area, even outside its own bounds.
	 */
	public GraphArea getTopMostAreaAt(Point pt) {
		GraphArea top = this;
		// the first sub-area containing the point decides the result
		for (Iterator i = getSubAreas(); i.hasNext(); ) {
			GraphArea area = (GraphArea) i.next();
			if (area.contains(pt)) {
				GraphArea enclosing = area.getTopMostAreaAt(pt);
				if (enclosing != null)
					top = enclosing;
				else
					top = area;
				break;
			}
		}
		return top;
	}
	
	public void setLayouter(GraphLayouter2 layouter) {
		this.layouter = layouter;
	}
	
	public GraphLayouter2 getLayouter() {
		return layouter;
	}
	
	public void layoutNodes(GraphView view) {
		// Children are laid out first; with no layouter, only the children are arranged. The
		// layouter receives a copy of the bounds.
		layoutSubAreas(view);
		if (layouter == null) {
			return;
		}
		layouter.layout(view, getBounds());
	}
	
	private void layoutSubAreas(GraphView view) {
		for (Iterator i = getSubAreas(); i.hasNext(); ) {
			GraphArea area = (GraphArea) i.next();
			area.layoutNodes(view);
		}
	}

	/**
	 * Only stores the flag, which defaults to true; nothing in this class reads it.
	 */
	public void setSnappingEnabled(boolean snappingEnabled) {
		this.snappingEnabled = snappingEnabled;
	}

	public boolean isSnappingEnabled() {
		return snappingEnabled;
	}
}
