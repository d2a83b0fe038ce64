/*
 * Draws a link as one straight segment between two pins. layout finds the end points in two steps.
 * Each pin first gives its connection point towards the other, then again towards the midpoint of
 * those two answers, and the results are cached. invalidateLinkLayout drops the cache. Until
 * layout runs again, paint draws a gray draft line between the pins' plain connection points,
 * contains matches nothing and getCenterPoint returns null.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public class DirectLink extends LinkViewBase
{
	/**
	 * Cached end points from layout; null means the link is not laid out.
	 */
	Point cachedOriginPoint;
	Point cachedTargetPoint;

	public DirectLink(PinView originPin, PinView targetPin)
	{
		super(originPin, targetPin);
	}

	protected void invalidateLinkLayout()
	{
		cachedOriginPoint = cachedTargetPoint = null;
		Point start = getOriginPin().getConnectionPoint();
		Point end = getTargetPin().getConnectionPoint();
		// The bounds cover the pins' plain points, padded on every side by a zoomed 5 pixels, so
		// the draft line that paint then draws lies inside them.
		setBounds(new Rectangle(Math.min(start.x,end.x)-ZoomingUtilities.zoom(5, zoomFactor),
								Math.min(start.y,end.y)-ZoomingUtilities.zoom(5, zoomFactor), 
								Math.abs(start.x-end.x)+ZoomingUtilities.zoom(10, zoomFactor), 
								Math.abs(start.y-end.y)+ZoomingUtilities.zoom(10, zoomFactor)));
	}

	public void layout(Graphics2D g2)
	{
		Point start = getOriginPin().getConnectionPoint();
		Point end = getTargetPin().getConnectionPoint();
		Point originPinOrientation = getOriginPin().getConnectionPoint(end);
		Point targetPinOrientation = getTargetPin().getConnectionPoint(start);
		// Both pins are asked again towards this shared midpoint, so each end is chosen against
		// the same point.
		Point centerPoint = new Point((originPinOrientation.x+targetPinOrientation.x)/2, (originPinOrientation.y+targetPinOrientation.y)/2);
		cachedOriginPoint = getOriginPin().getConnectionPoint(centerPoint);
		cachedTargetPoint = getTargetPin().getConnectionPoint(centerPoint);
		setBounds(new Rectangle(Math.min(cachedOriginPoint.x, cachedTargetPoint.x)-ZoomingUtilities.zoom(5, zoomFactor),
								Math.min(cachedOriginPoint.y, cachedTargetPoint.y)-ZoomingUtilities.zoom(5, zoomFactor), 
								Math.abs(cachedOriginPoint.x-cachedTargetPoint.x)+ZoomingUtilities.zoom(10, zoomFactor), 
								Math.abs(cachedOriginPoint.y-cachedTargetPoint.y)+ZoomingUtilities.zoom(10, zoomFactor)));
	}

	public void paint(Graphics2D g2)
	{
		if (cachedOriginPoint == null || cachedTargetPoint == null)
		{
			// fallback mode when links cannot be laid out
			Point start = getOriginPin().getConnectionPoint();
			Point end = getTargetPin().getConnectionPoint();
			g2.setColor(Color.gray);
			LinkPaintUtilities.drawDraftLink(g2, start, end);
		}
		else
		{
			g2.setColor(color);

			g2.setStroke(ZoomingUtilities.zoom(stroke, zoomFactor));

			
			// Ends closer than a zoomed 4 pixels are drawn as a circle at the origin instead of a
			// line.
			if (distance(cachedOriginPoint, cachedTargetPoint) < ZoomingUtilities.zoom(4, zoomFactor))
				LinkPaintUtilities.drawCircle(g2, cachedOriginPoint, zoomFactor);
			else
				LinkPaintUtilities.drawLink(g2, cachedOriginPoint, cachedTargetPoint, startConnector, endConnector, zoomFactor);
		}
	} 

	protected final static int distance(Point p1, Point p2)
	{
		int dx = p1.x - p2.x;
		int dy = p1.y - p2.y;
		// The distance is truncated to int: (3,4) gives 5, and (1,1) gives 1.
		return (int) java.lang.Math.sqrt(dx*dx + dy*dy);
	}

	public PinView getNearestPinAt(Point p)
	{
		// until the link is laid out, its pins' own points stand in for the cached ones
		Point cachedOriginPoint = getOriginPoint(), cachedTargetPoint = getTargetPoint();
		// Picks the target unless the squared distance to the origin is under half the squared
		// distance to the target. Distances 10 and 12 give 200 > 144, so the target; 10 and 15
		// give 200 < 225, so the origin.
		return (2*(((cachedOriginPoint.x-p.x)*(cachedOriginPoint.x-p.x))+((cachedOriginPoint.y-p.y)*(cachedOriginPoint.y-p.y))) 
						> ((cachedTargetPoint.x-p.x)*(cachedTargetPoint.x-p.x))+((cachedTargetPoint.y-p.y)*(cachedTargetPoint.y-p.y)))
							? getTargetPin() : getOriginPin(); 
	}

	public boolean contains(Point p)
	{
		int l = ZoomingUtilities.zoom(3, zoomFactor);
		if (cachedOriginPoint != null && cachedTargetPoint != null)
		{
			// A box test with margin l rules out far points before the exact distance check.
			if (p.x >= Math.min(cachedOriginPoint.x, cachedTargetPoint.x)-l && p.x <= Math.max(cachedOriginPoint.x, cachedTargetPoint.x)+l &&
				p.y >= Math.min(cachedOriginPoint.y, cachedTargetPoint.y)-l && p.y <= Math.max(cachedOriginPoint.y, cachedTargetPoint.y)+l)
			{
				// u is the projection of p onto the line through both ends. When the ends coincide
				// it is 0/0, i.e. NaN, and the final comparison is false.
				double u =  (double) ((p.x - cachedOriginPoint.x) * (cachedTargetPoint.x - cachedOriginPoint.x) +
						   ( p.y - cachedOriginPoint.y) * (cachedTargetPoint.y - cachedOriginPoint.y)) /
						((cachedTargetPoint.x - cachedOriginPoint.x) * (cachedTargetPoint.x - cachedOriginPoint.x) +
						   (cachedTargetPoint.y - cachedOriginPoint.y) * (cachedTargetPoint.y - cachedOriginPoint.y));

				double xu = cachedOriginPoint.x + u * (cachedTargetPoint.x - cachedOriginPoint.x);
				double yu = cachedOriginPoint.y + u * (cachedTargetPoint.y - cachedOriginPoint.y);

				// It is a hit when the squared distance from p to the foot point (xu, yu) is below
				// 2*l*l.
				return (xu - p.x) * (xu - p.x) + (yu - p.y) * (yu - p.y) < 2*l*l;
			}						
			
		}
		return false;
	}

	public Point getOriginPoint()
	{
		// Returns the cached point itself once laid out, otherwise the pin's current connection
		// point.
		if (cachedOriginPoint != null)
		{
			return cachedOriginPoint;
		}
		else
			return getOriginPin().getConnectionPoint();
	}

	public Point getTargetPoint()
	{
		if (cachedTargetPoint != null)
		{
			return cachedTargetPoint;
		}
		else
			return getTargetPin().getConnectionPoint();
	}

	public Point getCenterPoint()
	{
		// DirectLinkNote relies on this null to skip painting until the link is laid out.
		return (cachedOriginPoint != null && cachedTargetPoint != null) 
					 ? new Point((cachedOriginPoint.x+cachedTargetPoint.x)/2, (cachedOriginPoint.y+cachedTargetPoint.y)/2 ) 
					 : null;
	}

}
