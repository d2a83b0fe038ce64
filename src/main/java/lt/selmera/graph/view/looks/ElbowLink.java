/*
 * Routes a link between two pins as an orthogonal polyline, then paints, hit-tests and edits it.
 * layout picks the side each pin faces from its connection angle. It adds a short stub out of a
 * pin when the other end is too close ahead, turning that side if needed. It then joins the stubs
 * with two bends, a detour around both nodes, or a single corner. The points are kept in
 * xCoords/yCoords with segmentCount + 2 of them in use, and paint, getSegmentAt, pinSegment and
 * getNearestPinAt all read them. invalidateLinkLayout sets segmentCount to 0, which makes paint
 * draw a gray draft line until layout runs again.
 */
package lt.selmera.graph.view.looks;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public class ElbowLink extends LinkViewBase
{
	/**
	 * Number of points between the two ends; layout always leaves it at least 1, and the polyline
	 * runs from index 0 to segmentCount + 1.
	 */
	private int segmentCount= 0;
	/**
	 * Point buffers shared by layout and the hit-testing methods; a route fills at most six slots
	 * (end, stub, two bends, stub, end).
	 */
	private int xCoords[]= new int[10];
	private int yCoords[]= new int[10];
	/**
	 * Label anchor: the middle of the two bends, or of the longest segment for a single-corner
	 * route; null while the layout is stale.
	 */
	private Point centerPoint;

	public ElbowLink(PinView originPinView,
		PinView targetPinView)
	{
		super(originPinView, targetPinView);
	}

	protected void invalidateLinkLayout()
	{
		// Zero segments marks the layout as stale so paint draws the draft line; the bounds just
		// cover both connection points with a 5-unit zoomed margin.
		segmentCount= 0;
		centerPoint= null;
		Rectangle rect= new Rectangle(getOriginPin().getConnectionPoint());
		rect.add(getTargetPin().getConnectionPoint());
		rect.grow(
			ZoomingUtilities.zoom(5, zoomFactor), 
			ZoomingUtilities.zoom(5, zoomFactor));
		setBounds(rect);
	}

	/**
	 * Direction codes run counterclockwise on screen: 0 east, 1 north (y decreasing), 2 west, 3
	 * south; the % 4 lets callers pass unreduced sums.
	 */
	private static void offsetPoint(Point point, int direction, int offset)
	{
		switch (direction % 4)
		{
			case 0:
				point.x+= offset; //EAST
				break;
			case 1:
				point.y-= offset; //NORTH
				break;
			case 2:
				point.x-= offset; //WEST
				break;
			case 3:
				point.y+= offset; //SOUTH
				break;
		}
	}

	/**
	 * Signed distance from start to end along the direction: positive when end lies ahead and
	 * negative when behind, e.g. EAST from (0,0) to (30,5) gives 30.
	 */
	private static int axisDistance(
		Point start, Point end,
		int direction)
	{
		switch (direction % 4)
		{
			case 0:
				return end.x - start.x; //EAST
			case 1:
				return start.y - end.y; //NORTH
			case 2:
				return start.x - end.x; //WEST
			case 3:
				return end.y - start.y; //SOUTH
		}
		return 0;
	}

	public void layout(Graphics2D g)
	{
		Point p1= getOriginPin().getConnectionPoint();
		Point p2= getTargetPin().getConnectionPoint();

		if (p1 == null || p2 == null)
			return;

		// The angle divided by 90 gives a quadrant, and adding 4 keeps the remainder non-negative
		// for angles down to -360, e.g. -90 maps to 3 (south).
		int originSide= (4 + getOriginPin().getConnectionAngle(p2) / 90) % 4;
		int targetSide= (4 + getTargetPin().getConnectionAngle(p1) / 90) % 4;

		// Aims far out from each pin along its side, by the whole pin-to-pin distance, then asks
		// each pin for its connection point toward that spot.
		Point nearByP1= new Point(p1), nearByP2= new Point(p2);
		offsetPoint(nearByP1, originSide, distance(p1, p2));
		offsetPoint(nearByP2, targetSide, distance(p1, p2));

		p1= getOriginPin().getConnectionPoint(nearByP1);
		p2= getTargetPin().getConnectionPoint(nearByP2);

		segmentCount= 0;
		centerPoint= null;
		xCoords[0]= p1.x;
		yCoords[0]= p1.y;

		// The stub points restart at the ends and move only if a stub is added below, so the
		// equals checks later skip zero-length stubs.
		nearByP1.x= p1.x;
		nearByP1.y= p1.y;
		nearByP2.x= p2.x;
		nearByP2.y= p2.y;

		Rectangle sourceBounds= getOriginPin().
			getNode().getBoundsInternal();
		Rectangle targetBounds= getTargetPin().
			getNode().getBoundsInternal();

		// If the target is less than 20 zoomed units ahead of the origin's side, step out 20 units
		// and turn 90 degrees; the turn is reversed when it lands on the target's side or, for
		// perpendicular sides, points away from the target.
		if (axisDistance(p1, p2, originSide) <
			ZoomingUtilities.zoom(20, zoomFactor))
		{
			offsetPoint(nearByP1, originSide,
				ZoomingUtilities.zoom(20, zoomFactor));

			originSide= (originSide + 1) % 4;
			if ((originSide - targetSide + 4) % 4 == 0 ||
				(originSide - targetSide + 4) % 2 == 1 &&
				axisDistance(nearByP1, p2, originSide) < 0)
			{
				originSide= (originSide + 2) % 4;
			}
		}

		// The same test for the target end, measured against the origin stub; after turning,
		// opposite sides whose node bounds overlap along the route axis within a 15-unit margin
		// flip the target side.
		if (axisDistance(p2, nearByP1, targetSide) <
			ZoomingUtilities.zoom(20, zoomFactor))
		{
			offsetPoint(nearByP2, targetSide,
				ZoomingUtilities.zoom(20, zoomFactor));

			targetSide= (targetSide + 1) % 4;

			if ((originSide - targetSide + 4) % 4 == 0 ||
				(originSide - targetSide + 4) % 2 == 1 &&
				axisDistance(nearByP2, nearByP1, targetSide) < 0)
			{
				targetSide= (targetSide + 2) % 4;
			}

			if ((originSide - targetSide + 4) % 4 == 2)
			{
				if (axisDistance(nearByP1, nearByP2, originSide) > 0)
				{
					if (originSide % 2 == 0)
					{
						if (sourceBounds.x + sourceBounds.width >
							targetBounds.x - ZoomingUtilities.zoom(15, zoomFactor) &&
							(targetBounds.x + targetBounds.width >
							sourceBounds.x - ZoomingUtilities.zoom(15, zoomFactor)))
							targetSide= (targetSide + 2) % 4;
					}

					if (originSide % 2 == 1)
					{
						if (sourceBounds.y + sourceBounds.height >
							targetBounds.y - ZoomingUtilities.zoom(15, zoomFactor) &&
							(targetBounds.y + targetBounds.height >
							sourceBounds.y - ZoomingUtilities.zoom(15, zoomFactor)))
							targetSide= (targetSide + 2) % 4;
					}
				}
			}
		}

		if (!nearByP1.equals(p1))
		{
			segmentCount++;
			xCoords[segmentCount]= nearByP1.x;
			yCoords[segmentCount]= nearByP1.y;
		}

		// Ends facing each other with room ahead get two bends at a shared coordinate midway
		// between the nodes, e.g. source x 0..100 and target x 200 give pos (200 + 100) / 2 = 150.
		if ((originSide - targetSide + 4) % 4 == 2 &&
			axisDistance(nearByP1, nearByP2, originSide) > 0)
		{
			Point cPoint1= new Point(nearByP1);
			Point cPoint2= new Point(nearByP2);

			int pos= (sourceBounds.x + sourceBounds.width <
				targetBounds.x)? 
				(targetBounds.x + sourceBounds.x 
				+ sourceBounds.width) / 2:
				(sourceBounds.x + targetBounds.x 
				+ targetBounds.width) / 2;

			if (originSide % 2 == 0)
				cPoint1.x= cPoint2.x= pos;
			else
				cPoint1.y= cPoint2.y= 
					(sourceBounds.y + sourceBounds.height <
					targetBounds.y)? 
					(targetBounds.y + sourceBounds.y 
					+ sourceBounds.height) / 2:
					(sourceBounds.y + targetBounds.y 
					+ targetBounds.height) / 2;

			centerPoint= new Point(
				(cPoint1.x + cPoint2.x) / 2, (cPoint1.y + cPoint2.y) / 2);

			segmentCount++;
			xCoords[segmentCount]= cPoint1.x;
			yCoords[segmentCount]= cPoint1.y;
			segmentCount++;
			xCoords[segmentCount]= cPoint2.x;
			yCoords[segmentCount]= cPoint2.y;
		}else if ((originSide - targetSide + 4) % 2 == 0)
		{
			Point cPoint1= new Point(nearByP1);
			Point cPoint2= new Point(nearByP2);

			Rectangle nodeBounds= sourceBounds.union(targetBounds);

			switch (originSide)
			{
				case 0:
					cPoint1.x= nodeBounds.x + nodeBounds.width
						+ ZoomingUtilities.zoom(10, zoomFactor);
					cPoint2.x= cPoint1.x;
					break;
				case 1:
					cPoint1.y= nodeBounds.y
						- ZoomingUtilities.zoom(10, zoomFactor);
					cPoint2.y= cPoint1.y;
					break;
				case 2:
					cPoint1.x= nodeBounds.x
						- ZoomingUtilities.zoom(10, zoomFactor);
					cPoint2.x= cPoint1.x;
					break;
				case 3:
					cPoint1.y= nodeBounds.y + nodeBounds.height
						+ ZoomingUtilities.zoom(10, zoomFactor);
					cPoint2.y= cPoint1.y;
			}

			centerPoint= new Point(
				(cPoint1.x + cPoint2.x) / 2, (cPoint1.y + cPoint2.y) / 2);

			segmentCount++;
			xCoords[segmentCount]= cPoint1.x;
			yCoords[segmentCount]= cPoint1.y;
			segmentCount++;
			xCoords[segmentCount]= cPoint2.x;
			yCoords[segmentCount]= cPoint2.y;
		}else
		{
			Point cPoint= new Point(nearByP1);

			if (originSide % 2 == 0)
			{
				cPoint.x= nearByP2.x;
				cPoint.y= nearByP1.y;
			}else
			{
				cPoint.x= nearByP1.x;
				cPoint.y= nearByP2.y;
			}

			segmentCount++;
			xCoords[segmentCount]= cPoint.x;
			yCoords[segmentCount]= cPoint.y;
		}

		if (!nearByP2.equals(p2))
		{
			segmentCount++;
			xCoords[segmentCount]= nearByP2.x;
			yCoords[segmentCount]= nearByP2.y;
		}

		// The last point sits one past segmentCount, so the polyline has segmentCount + 2 points.
		xCoords[segmentCount + 1]= p2.x;
		yCoords[segmentCount + 1]= p2.y;

		// A single-corner route takes its center from the midpoint of the longest segment; on a
		// tie the first such segment is kept.
		if (centerPoint == null)
		{
			int longestSeg= 0, longestLen= 0;
			for (int i= 0; i < segmentCount + 1; i++)
			{
				int len= distance(
					new Point(xCoords[i + 0], yCoords[i + 0]),
					new Point(xCoords[i + 1], yCoords[i + 1]));

				if (longestLen < len)
				{
					longestLen= len;
					longestSeg= i;
				}
			}

			centerPoint= new Point(
				(xCoords[longestSeg] + xCoords[longestSeg + 1]) / 2,
				(yCoords[longestSeg] + yCoords[longestSeg + 1]) / 2);
		}

		Rectangle bounds= new Rectangle(
			getOriginPin().getConnectionPoint());
		bounds.add(getTargetPin().getConnectionPoint());

		for (int i= 0; i < segmentCount + 2; i++)
			bounds.add(xCoords[i], yCoords[i]);

		// Thick strokes widen the margin: a BasicStroke of width 14 gives round(7.5) = 8, so the
		// bounds grow by zoom(5 + 3).
		int lineWidth= 0;
		if (stroke instanceof BasicStroke)
			lineWidth= Math.round(((BasicStroke)stroke).getLineWidth() / 2.0f + 0.5f);
		else
			lineWidth= 0;

		int boundsGrow= Math.max(0, lineWidth - 5);
		bounds.grow(
			ZoomingUtilities.zoom(5 + boundsGrow, zoomFactor), 
			ZoomingUtilities.zoom(5 + boundsGrow, zoomFactor));
		setBounds(bounds);

		fireViewChanged();
	}

	protected static final int distance(Point p1, Point p2)
	{
		int dx= p1.x - p2.x;
		int dy= p1.y - p2.y;
		return (int)Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * With a stale layout only a gray draft line is drawn; ends closer than 4 zoomed units are
	 * drawn as one circle.
	 */
	public void paint(Graphics2D g)
	{
		if (segmentCount == 0)
		{
			Point p1= getOriginPin().getConnectionPoint();
			Point p2= getTargetPin().getConnectionPoint();
			g.setColor(Color.gray);
			LinkPaintUtilities.drawDraftLink(g, p1, p2);
		}else
		{
			Point p1= new Point(xCoords[0], yCoords[0]);
			Point p2= new Point(
				xCoords[segmentCount + 1], yCoords[segmentCount + 1]);

			g.setColor(color);
			g.setStroke(ZoomingUtilities.zoom(stroke, zoomFactor));

			if (distance(p1, p2) < ZoomingUtilities.zoom(4, zoomFactor))
				LinkPaintUtilities.drawCircle(g, p1, zoomFactor);
			else
				LinkPaintUtilities.drawLink(g, xCoords, yCoords,
					segmentCount + 2, startConnector, endConnector, zoomFactor);
		}
	}

	/**
	 * Moves a whole segment sideways: a vertical segment (equal x) takes newPosition.x at both
	 * ends and any other takes newPosition.y, so its neighbours stay orthogonal. seg must be at
	 * most segmentCount.
	 */
	public void pinSegment(int seg, Point newPosition)
	{
		if (xCoords[seg] == xCoords[seg + 1])
			xCoords[seg + 1]= xCoords[seg]= newPosition.x;
		else
			yCoords[seg + 1]= yCoords[seg]= newPosition.y;
	}

	/**
	 * Returns the first segment whose bounding box, grown by 6 zoomed units, holds the point, or
	 * -1; boxes are tested in route order, so overlaps go to the lower index.
	 */
	public int getSegmentAt(Point where)
	{
		int grow= ZoomingUtilities.zoom(6, zoomFactor);

		for (int i= 0; i < segmentCount + 1; i++)
			if (where.x >
				Math.min(xCoords[i], xCoords[i + 1]) - grow &&
				where.x <
				Math.max(xCoords[i], xCoords[i + 1]) + grow &&
				where.y >
				Math.min(yCoords[i], yCoords[i + 1]) - grow &&
				where.y <
				Math.max(yCoords[i], yCoords[i + 1]) + grow)
			{
				return i;
			}

		return -1;
	}

	/**
	 * Only the first segment (0) and the last (segmentCount) map to pins; a middle segment or a
	 * miss gives null.
	 */
	public PinView getNearestPinAt(Point where)
	{
		if (segmentCount == 0)
			return null;

		int segment= getSegmentAt(where);
		if (segment == 0)
			return getOriginPin();
		if (segment == segmentCount)
			return getTargetPin();

		return null;
	}

	public boolean contains(Point point)
	{
		if (segmentCount == 0)
			return false;
		return getSegmentAt(point) >= 0;
	}

	/**
	 * Returns a copy so callers cannot move the stored anchor.
	 */
	public Point getCenterPoint()
	{
		return (centerPoint == null)? null: new Point(centerPoint);
	}
}
