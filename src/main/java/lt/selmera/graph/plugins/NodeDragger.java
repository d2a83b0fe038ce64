package lt.selmera.graph.plugins;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphArea;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.SwimLanes;
import lt.selmera.graph.view.NodeView;

/**
 * <code>NodeDragger</code> allows dragging of the selected nodes inside a
 * <code>GraphView</code>.
 * The user can drag nodes by pressing the left mouse button while nodes are selected and dragging the
 * mouse while the button is held.<p>
 * <code>NodeDragger</code> works with an associated <code>NodeSelectionManager</code>, which is
 * used to determine which nodes are selected, and, consequently, dragged.
 */
public class NodeDragger extends AbstractGraphViewPlugin implements MouseMotionListener, MouseListener {

	private NodeSelectionManager selectionManager;
	private final ArrayList draggedNodes; // views of the nodes selected when the drag started
	private Point pressPoint;
	
	
	public NodeDragger(NodeSelectionManager selectionManager) {
		this.selectionManager = selectionManager;
		draggedNodes = new ArrayList();
	}
	
	public void install(GraphView view) {
		super.install(view);
		// Both plugins check isConsumed: NodeSelector registers at 0 and this one at 5, so the
		// relative order decides which of them handles a press.
		view.addMouseListener(5, this);
		view.addMouseMotionListener(5, this);
	}

	public void uninstall(GraphView view) {
		view.removeMouseListener(5, this);
		view.removeMouseMotionListener(5, this);
		super.uninstall(view);
	}

	/**
	 * Starts a drag only on an unconsumed left press while something is selected. It records the
	 * press point and the views of the nodes selected at this moment.
	 */
	public void mousePressed(MouseEvent e) {
		if(e.isConsumed()) return;
		if(!SwingUtilities.isLeftMouseButton(e)) return;
		
		// check that at least one node is selected:
		if(!selectionManager.isAnyNodeSelected())  return;
		
		// A non-null pressPoint marks a drag in progress. mouseDragged and mouseReleased check it.
		pressPoint = e.getPoint();
		
		// getSelectedNodes iterates over a copy, so selection changes during the drag do not
		// change the dragged set.
		for ( Iterator iter = selectionManager.getSelectedNodes(); iter.hasNext(); ) {
			Object node = iter.next();
			draggedNodes.add(getGraphView().nodeRegistry.getViewFor(node));
		}
		
		// Consumed so later listeners that check isConsumed ignore this press.
		e.consume();
	}
	
	/**
	 * Moves all dragged views by one shared delta, clamped so that their common bounding box stays
	 * inside the dragging bounds.
	 */
	public void mouseDragged(MouseEvent e) {
		if(pressPoint==null) return;
		e.consume();
		
		Point pos = e.getPoint();
		
		// iterate thru all dragged nodes and determine the dragable area
		int minX = 0; int maxX = 0;
		int minY = 0; int maxY = 0;
		// The first view seeds the box. The max values are the last covered pixel: x=10, width=20
		// gives maxX=29.
		boolean first = true;
		for ( Iterator iter = draggedNodes.iterator(); iter.hasNext(); ) {
			NodeView view = (NodeView)iter.next();
			Rectangle r = view.getBounds();
			if(first) {
				minX = r.x;
				minY = r.y;
				maxX = (r.x+r.width)-1;
				maxY = (r.y+r.height)-1;
				first = false;
				continue;
			}
			if(r.x < minX) minX = r.x;
			if(r.y < minY) minY = r.y;
			if((r.x+r.width)-1 > maxX) maxX = (r.x+r.width)-1;
			if((r.y+r.height)-1 > maxY) maxY = (r.y+r.height)-1;
		}
		
		// limit the allowed drag-area
		int dx = pos.x - pressPoint.x;
		int dy = pos.y - pressPoint.y;

		// Example: bounds x=0, width=100 allow up to column 99. With maxX=90 and dx=15, dx is cut
		// to 9.
		Rectangle r = getGraphView().getDragingBounds();
		// Keep the nodes inside the dragging bounds, or at non-negative coordinates when there are none
		if (null != r) {
			if(minX+dx < r.x)  dx = r.x-minX;
			if(minY+dy < r.y)  dy = r.y-minY;
			if(maxX+dx > (r.x+r.width) - 1)  dx = (r.x+r.width)-1-maxX;
			if(maxY+dy > (r.y+r.height) - 1)  dy = (r.y+r.height)-1-maxY;
		} else {
			// Without dragging bounds only left and top are limited. Nodes may move past right and
			// bottom freely.
			if(minX+dx < 0)  dx = -minX;
			if(minY+dy < 0)  dy = -minY;
		}
				
		// perform drag
		for ( Iterator iter = draggedNodes.iterator(); iter.hasNext(); ) {
			NodeView view = (NodeView)iter.next();
			Point p = view.getPosition();
			p.translate(dx, dy);
			view.setPosition(p);
		}
		// Advanced by the applied delta, not to the cursor, so movement lost to clamping is not
		// replayed on the next event.
		pressPoint.translate(dx, dy);
	}

	
	/**
	 * Ends a drag. Each view whose position lies in a lane with snapping enabled is pushed
	 * horizontally into the lane, and its y is set to the lane's vertical middle.
	 */
	public void mouseReleased(MouseEvent e) {
		if(pressPoint!=null) {
		   SwimLanes swimLaneMap = getGraphView().getAreaMap();
		   if(swimLaneMap!=null) {
		      for ( Iterator iter = draggedNodes.iterator(); iter.hasNext(); ) {
			      NodeView view = (NodeView) iter.next();
			      Point p = view.getPosition();
			      // The lane is looked up by the view's position point, not by its bounds.
			      GraphArea lane = swimLaneMap.getLaneAt(p);
			      if (lane == null) continue;
			      if(!lane.isSnappingEnabled()) continue;
			      Rectangle laneRect = lane.getBounds();
			      int laneMinY = laneRect.y;
			      int laneMaxX = laneRect.x+laneRect.width-1;
			      int laneMaxY = laneRect.y+laneRect.height-1;	
			      int laneMinX = laneRect.x;
			      Rectangle nodeRect = view.getBounds();
			      int nodeMinY = nodeRect.y;
			      int nodeMaxX = nodeRect.x+nodeRect.width-1;
			      int nodeMaxY = nodeRect.y+nodeRect.height-1;	
			      int nodeMinX = nodeRect.x;
			      int dx=0;
			      int dy=0;
			      if(laneMinY-nodeMinY>0) dy+=laneMinY-nodeMinY;
			      // Example: lane x 0..99, node x=90 width 20 gives nodeMaxX=109, so dx=-10.
			      if(nodeMaxX-laneMaxX>0) dx-=nodeMaxX-laneMaxX;
			      if(nodeMaxY-laneMaxY>0) dy-=nodeMaxY-laneMaxY;
			      if(laneMinX-nodeMinX>0) dx+=laneMinX-nodeMinX;
			      p.translate(dx, dy);
			      // Lane y=100, height=50 gives y=125.
			      p.y=laneRect.y + laneRect.height/2;
			      view.setPosition(p);
		      }
		   }
		   getGraphView().revalidate();
		   pressPoint = null;
		}
		// Cleared on every release, even when no drag was started.
		draggedNodes.clear();
	}

      public void mouseEntered(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
      }

      public void mouseMoved(MouseEvent e) {
      }

      public void mouseClicked(MouseEvent e) {
      }
      
 
}
