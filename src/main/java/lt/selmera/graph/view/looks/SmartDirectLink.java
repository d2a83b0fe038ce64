/*
 * Draws a straight link whose ends react to overlapping views: layout lets the parent compute
 * cachedOriginPoint and cachedTargetPoint, then updateModes sets a mode for each end. A visible
 * link is drawn in full. An end covered by another view is hidden, drawn as a circle at one end
 * when both points lie under the same view, or replaced by a dashed line that fades toward
 * clipPoint on the covering view's edge. paint reads p1Mode, p2Mode and clipPoint, and contains
 * lets only a fully drawn link be hit.
 */
package lt.selmera.graph.view.looks;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Iterator;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewLayer;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public class SmartDirectLink extends DirectLink
{
	/**
	 * End modes, used for p1Mode (origin end) and p2Mode (target end).
	 */
	protected static final int LINK_HIDDEN= 0;
	protected static final int LINK_CLIPPED= 1;
	protected static final int LINK_CONNECTED= 2;
	protected static final int LINK_VISIBLE= 3;
	protected GraphView graphView;
	/**
	 * The declaration initializes only p2Mode; the constructor sets p1Mode.
	 */
	protected int p1Mode, p2Mode= LINK_VISIBLE;
	protected Point clipPoint;

	private static Composite strongFadeComposite;
	private static Composite mediumFadeComposite;
	private static Composite faintFadeComposite;

	static {
		strongFadeComposite=
			AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);

		mediumFadeComposite=
			AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35f);

		faintFadeComposite=
			AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.15f);
	}

	public SmartDirectLink(GraphView graphView, PinView originPinView,
		PinView targetPinView)
	{
		super(originPinView, targetPinView);
		p1Mode= LINK_VISIBLE;
		this.graphView= graphView;
	}

	protected void invalidateLinkLayout()
	{
		super.invalidateLinkLayout();
		p2Mode= p1Mode= LINK_VISIBLE;
	}

	private void updateModes()
	{
		p1Mode= p2Mode= LINK_VISIBLE;
		clipPoint= null;

		// When cachedOriginPoint and cachedTargetPoint are closer than 4 zoomed units, the link is drawn as one circle.
		if (distance(cachedOriginPoint, cachedTargetPoint) < ZoomingUtilities.zoom(4, zoomFactor))
		{ //Circles
			p1Mode= LINK_CONNECTED;
			p2Mode= LINK_HIDDEN;
		}else
		{
			boolean origPre= false;
			boolean targPre= false;

			NodeView node1= getOriginPin().getNode();
			NodeView node2= getTargetPin().getNode();

			ViewLayer layer= graphView.nodeLayer;

			// A node covers the other end only when it contains that end's point and lies above
			// the other node in this layer.
			if (node1.contains(cachedTargetPoint) && layer.isAbove(node1, node2))
			{
				p2Mode= LINK_HIDDEN;
				p1Mode= LINK_CONNECTED;
			}else if (node2.contains(cachedOriginPoint) && layer.isAbove(node2, node1))
			{
				p1Mode= LINK_HIDDEN;
				p2Mode= LINK_CONNECTED;
			}else
			{
				// Walks the layer; origPre/targPre turn true once node1/node2 is passed, so only
				// views met after an end's own node can cover that end.
				Iterator itr= layer.getViews();
				while (itr.hasNext())
				{
					ViewObject viewObject= (ViewObject)itr.next();

					if (viewObject == node2)
					{
						targPre= true;
						continue;
					}

					if (viewObject == node1)
					{
						origPre= true;
						continue;
					}

					boolean containsP1= viewObject.contains(cachedOriginPoint);
					boolean containsP2= viewObject.contains(cachedTargetPoint);

					// A later view over the origin point hides that end. If it also covers the
					// target before node2 is reached, the target becomes a circle; otherwise the
					// target end is clipped at the view's edge, keeping the clip point nearest the
					// target across several views.
					if (origPre && containsP1)
					{
						if (p2Mode == LINK_HIDDEN)
						{
							p1Mode= LINK_HIDDEN;
							return;
						}else if (!targPre && containsP2)
						{
							p1Mode= LINK_HIDDEN;
							p2Mode= LINK_CONNECTED;

							return;
						}else
						{
							p1Mode= LINK_HIDDEN;
							p2Mode= LINK_CLIPPED;

							clipPoint= calculateClipPoint(cachedTargetPoint, cachedOriginPoint, viewObject.getBoundsInternal(), clipPoint);
						}
					}

					// The mirror case for a view over the target point; a view that would hide one
					// end while the other is already hidden hides both and stops the walk.
					if (targPre && containsP2)
					{
						if (p1Mode == LINK_HIDDEN)
						{
							p2Mode= LINK_HIDDEN;
							return;
						}else if (!origPre && containsP1)
						{
							p1Mode= LINK_CONNECTED;
							p2Mode= LINK_HIDDEN;

							return;
						}else
						{
							p1Mode= LINK_CLIPPED;
							p2Mode= LINK_HIDDEN;

							clipPoint= calculateClipPoint(cachedOriginPoint, cachedTargetPoint, viewObject.getBoundsInternal(), clipPoint);
						}
					}
				}
			}
		}
	}

	public void layout(Graphics2D g)
	{
		// Modes depend on the cached points set by the parent layout, so they are updated after
		// it.
		super.layout(g);
		updateModes();
		invalidate();
	}

	public void paint(Graphics2D g)
	{
		// Without cached points the parent draws the link.
		if (cachedOriginPoint == null || cachedTargetPoint == null)
		{
			super.paint(g);
			return;
		}
		fireViewLayoutInvalidated();

		g.setColor(color);
		g.setStroke(ZoomingUtilities.zoom(stroke, zoomFactor));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// A visible origin end draws the whole line, so the target switch adds nothing for
		// LINK_VISIBLE; hidden ends draw nothing.
		switch (p1Mode)
		{
			case LINK_VISIBLE:
				g.drawLine(cachedOriginPoint.x, cachedOriginPoint.y, cachedTargetPoint.x, cachedTargetPoint.y);
				startConnector.drawConnector(g, cachedTargetPoint, cachedOriginPoint, zoomFactor);
				endConnector.drawConnector(g, cachedOriginPoint, cachedTargetPoint, zoomFactor);
				break;

			case LINK_CONNECTED:
				LinkPaintUtilities.drawCircle(g, cachedOriginPoint, zoomFactor);
				break;
			case LINK_CLIPPED:
				drawDashedLine(g, cachedOriginPoint, clipPoint, zoomFactor);
				startConnector.drawConnector(g, cachedTargetPoint, cachedOriginPoint, zoomFactor);
				break;
		}

		switch (p2Mode)
		{
			case LINK_CLIPPED:
				drawDashedLine(g, cachedTargetPoint, clipPoint, zoomFactor);
				endConnector.drawConnector(g, cachedOriginPoint, cachedTargetPoint, zoomFactor);
				break;

			case LINK_CONNECTED:
				LinkPaintUtilities.drawCircle(g, cachedTargetPoint, zoomFactor);
				break;
		}

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}

	/**
	 * Finds where the line from p2, which lies inside bounds in updateModes, toward p1 leaves the
	 * rectangle, picking the vertical or horizontal edge by comparing the line's slope with the
	 * slope from p2 to the facing corner. Example: bounds 0..100 by 0..50, p2 (50,25), p1 (250,75)
	 * give tan 0.25 and 0.25*(-50)/(-25) = 0.5 < 1, so the clip is (100,37). Of this point and
	 * prevClipPoint it returns the one closer to p1.
	 */
	protected static Point calculateClipPoint(Point p1, Point p2, 
		Rectangle bounds, Point prevClipPoint)
	{
		int minx= bounds.x;
		int maxx= bounds.x + bounds.width;
		int miny= bounds.y;
		int maxy= bounds.y + bounds.height;

		int dx= p1.x - p2.x;
		int dy= p1.y - p2.y;

		int sx= (p1.x < p2.x)? minx: maxx;
		int sy= (p1.y < p2.y)? miny: maxy;

		Point clipPoint;
		double tan= (double)dy / (double)dx;

		double newX, newY;

		// A vertical line has no finite tan, so it exits straight through the top or bottom edge.
		if (dx == 0)
		{
			newX= p2.x;
			newY= (dy > 0)? maxy: miny;

		}else if (Math.abs(tan * (p2.x - sx) / (p2.y - sy)) < 1)
		{
			newX= (dx > 0)? maxx: minx;
			newY= (newX - p2.x) * tan + p2.y;

		}else
		{
			newY= (dy > 0)? maxy: miny;
			newX= (newY - p2.y) / tan + p2.x;
		}

		clipPoint= new Point((int)newX, (int)newY);

		if (prevClipPoint == null)
			return clipPoint;

		if (distance(p1, clipPoint) < distance(p1, prevClipPoint))
			return clipPoint;
		else
			return prevClipPoint;
	}

	public boolean contains(Point point)
	{
		// Every mode other than a fully drawn line moves p1Mode away from LINK_VISIBLE, so only a
		// fully drawn line can be hit.
		if (p1Mode != LINK_VISIBLE)
			return false;
		return super.contains(point);
	}

	/**
	 * Fades the line in steps: full opacity to 60% of the way, 0.6 alpha until 15 zoomed units
	 * short of end, 0.35 until 7 short, and 0.15 until 3 short. For length 100 with zoomed lengths
	 * 15, 7 and 3, the breaks fall at 60, 85, 93 and 97. Lines of 5 units or less are skipped, and
	 * the caller's composite is restored at the end.
	 */
	protected static void drawDashedLine(Graphics2D g, Point start, Point end, int zoomFactor)
	{
		int dx= end.x - start.x;
		int dy= end.y - start.y;
		int distance= (int)Math.sqrt(dx * dx + dy * dy);

		if (distance <= 5) return;

		Composite composite= g.getComposite();
		int x, y, x2, y2;

		x= start.x + (dx * 60) / 100;
		y= start.y + (dy * 60) / 100;
		g.drawLine(start.x, start.y, x, y);

		g.setComposite(strongFadeComposite);
		x2= x;
		y2= y;

		x= end.x - dx * Math.min(distance, ZoomingUtilities.zoom(15, zoomFactor)) / distance;
		y= end.y - dy * Math.min(distance, ZoomingUtilities.zoom(15, zoomFactor)) / distance;
		g.drawLine(x2, y2, x, y);

		g.setComposite(mediumFadeComposite);
		x2= x;
		y2= y;

		x= end.x - dx * Math.min(distance, ZoomingUtilities.zoom(7, zoomFactor)) / distance;
		y= end.y - dy * Math.min(distance, ZoomingUtilities.zoom(7, zoomFactor)) / distance;
		g.drawLine(x2, y2, x, y);

		g.setComposite(faintFadeComposite);
		x2= x;
		y2= y;

		x= end.x - dx * ZoomingUtilities.zoom(3, zoomFactor) / distance;
		y= end.y - dy * ZoomingUtilities.zoom(3, zoomFactor) / distance;
		g.drawLine(x2, y2, x, y);
		g.setComposite(composite);
	}
}
