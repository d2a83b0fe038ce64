/*
 * Lets the user drag a new link out of a pin, or drag an existing link away by its target end, and
 * draws a rubber-band link while the drag lasts. mousePressed picks the origin pin, mouseDragged
 * tracks the pointer and removes a grabbed link on its first move, mouseReleased asks the strategy
 * to add a link if a valid target pin is under the pointer, and paint draws the band. A non-null
 * originPin marks a drag in progress; dragRect and repaintRect hold the area to repaint now and
 * the area painted last, so old band pixels get erased.
 */
package lt.selmera.graph.plugins;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.LinkConnector;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.looks.LinkPaintUtilities;
import lt.selmera.graph.view.utils.ArrowLinkConnector;
import lt.selmera.graph.view.utils.DotLinkConnector;

public class LinkDragger extends AbstractGraphViewPlugin implements MouseMotionListener, MouseListener
{
	private final LinkDragStrategy dragStrategy;
	/**
	 * Modifier bits from getModifiers that must all be held to start a new link from a pin or
	 * node.
	 */
	private int inputModifierMask = 1;
	/**
	 * Extra bits required only when the press lands on a node but not on the pin itself.
	 */
	private int secondaryModifierMask = 1;
	private LinkConnector startConnector = new DotLinkConnector();
	private LinkConnector endConnector = new ArrowLinkConnector();

	private PinView originPin;
	private Point mousePoint;
	private Rectangle dragRect;
	private Rectangle repaintRect;
	private LinkView draggedLink;

	public LinkDragger(LinkDragStrategy dragStrategy)
	{
		this.dragStrategy = dragStrategy;
	}

	public void setInputModifierMask(int mask)
	{
		this.inputModifierMask = mask;
		secondaryModifierMask = 1;
	}

	public void setInputModifierMask(int primaryMask, int secondaryMask)
	{
		this.inputModifierMask = primaryMask;
		this.secondaryModifierMask = secondaryMask;
	}

	public void install(GraphView graphView)
	{
		super.install(graphView);
		graphView.addMouseListener(5, this);
		graphView.addMouseMotionListener(5, this);
	}

	public void uninstall(GraphView graphView)
	{
		graphView.removeMouseListener(5, this);
		graphView.removeMouseMotionListener(5, this);
		super.uninstall(graphView);
	}

	/**
	 * A direct hit on a pin returns it. On a node, the one pin the strategy accepts is chosen: as
	 * origin when origin is null, otherwise as target for origin. If two pins qualify, for example
	 * pins A and B both valid, the choice is ambiguous and null is returned.
	 */
	protected PinView getPinAt(Point loc, PinView origin)
	{
		ViewObject view = getGraphView().nodeLayer.getViewAt(loc);
		if (view instanceof PinView)
		{
			return (PinView) view;
		}
		else if (view instanceof NodeView)
		{
			PinView[] pins = ((NodeView) view).getPins();
			PinView validTarget = null;
			for (int i = 0; i < pins.length; i++)
			{
				boolean isValid = (origin == null) ?
						dragStrategy.isValidOriginPin(pins[i].getModelPin()) :
						dragStrategy.isValidTargetPin(origin.getModelPin(), pins[i].getModelPin());
				if (isValid)
				{
					if (validTarget != null)
						return null;
					validTarget = pins[i];
				}
			}
			return validTarget;
		}
		return null;
	}

	protected LinkView getLinkAt(Point loc)
	{
		ViewObject view = getGraphView().linkLayer.getViewAt(loc);
		return (view instanceof LinkView) ? ((LinkView) view) : null;
	}

	public void mousePressed(MouseEvent e)
	{
		originPin = null;
		draggedLink = null;

		if (e.isConsumed())
		{
			return;
		}

		if (!SwingUtilities.isLeftMouseButton(e))
		{
			return;
		}

		Point p = e.getPoint();
		mousePoint = p;

		LinkView link = getLinkAt(p);
		if (link != null)
		{
			// only a link grabbed at its target end is dragged
			PinView pin = link.getNearestPinAt(p);
			// Grabbing the link near its origin end leaves originPin null, so nothing is dragged.
			if (link.getTargetPin() == pin)
			{
				originPin = link.getOriginPin();
				draggedLink = link;
			}
		}
		else
		{
			if ((e.getModifiers() & inputModifierMask) != inputModifierMask)
			{
				return;
			}

			PinView pin = getPinAt(p, null);
			if (pin != null)
			{
				// Pressing on a node rather than on its pin needs the secondary modifiers as well.
				if (!pin.contains(p) && (e.getModifiers() & secondaryModifierMask) != secondaryModifierMask)
				{
					return;
				}
				// The event is consumed for a direct pin hit even if the strategy then rejects the
				// pin as an origin.
				if (pin.contains(p))
					e.consume();

				if (!dragStrategy.isValidOriginPin(pin.getModelPin()))
				{
					return;
				}

				originPin = pin;
			}
		}

		if (originPin != null)
		{
			// Both fields start as the same Rectangle instance; paint later points repaintRect at
			// the current dragRect.
			dragRect = repaintRect = dragRectFor(mousePoint);
			e.consume();
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		if (originPin != null)
		{
			// Union of the band area at the last pointer position and the last painted area erases
			// the band completely.
			Rectangle repaint = dragRectFor(mousePoint);
			repaint.add(repaintRect);
			getGraphView().repaint(repaint);

			// draggedLink is still set only if a grabbed link was released without moving, so it
			// is left as is; once moved it was removed and cleared, and releasing over a valid pin
			// creates the link anew.
			if (draggedLink == null)
			{
				PinView pin = getPinAt(e.getPoint(), originPin);
				if (pin != null)
				{
					if (dragStrategy.isValidTargetPin(originPin.getModelPin(), pin.getModelPin()))
					{
						try
						{
							dragStrategy.addLink(originPin.getModelPin(), pin.getModelPin());
						} catch (IllegalAccessError ignored)
						{
						}
					}
				}
			}
			draggedLink = null;
			originPin = null;
			e.consume();
		}
	}

	public void mouseMoved(MouseEvent e)
	{
	}

	/**
	 * Bounding box of the origin's connection point and p, grown by 10 on each side. Example:
	 * start (100,50), p (40,80) gives x 30, y 40, width 80, height 50. A valid target pin's
	 * bounds, grown by 10, are added so its highlight is covered.
	 */
	private Rectangle dragRectFor(Point p)
	{
		Point start = originPin.getConnectionPoint();
		Rectangle r = new Rectangle(Math.min(start.x, p.x) - 10, Math.min(start.y, p.y) - 10, Math.abs(start.x - p.x) + 20, Math.abs(start.y - p.y) + 20);
		PinView pin = getPinAt(p, originPin);
		if (pin != null && dragStrategy.isValidTargetPin(originPin.getModelPin(), pin.getModelPin()))
		{
			Rectangle pinRect = pin.getBounds();
			pinRect.grow(10, 10);
			r.add(pinRect);
		}
		return r;
	}

	public void mouseDragged(MouseEvent e)
	{
		if (draggedLink != null)
		{
			// The first move of a grabbed link removes its view and model link, and its old bounds
			// join the repaint area so it disappears; the drag then continues as a new link from
			// the same origin.
			repaintRect.add(draggedLink.getBounds());
			getGraphView().linkLayer.removeView(draggedLink);
			dragStrategy.removeLink(draggedLink.getOriginPin().getModelPin(), draggedLink.getTargetPin().getModelPin());
			draggedLink = null;
		}
		if (originPin != null)
		{
			e.consume();
			mousePoint = e.getPoint();
			dragRect = dragRectFor(mousePoint);
			Rectangle repaint = new Rectangle(dragRect);
			repaint.add(repaintRect);
			getGraphView().repaint(repaint);
		}
	}

	public void paint(Graphics2D g)
	{
		if (originPin != null)
		{
			// Records what is about to be painted so the next repaint also clears it.
			repaintRect = dragRect;
			Point start = originPin.getConnectionPoint();
			Point end = mousePoint;
			start = originPin.getConnectionPoint(end);

			PinView pin = getPinAt(end, originPin);
			if (pin != null && dragStrategy.isValidTargetPin(originPin.getModelPin(), pin.getModelPin()))
			{
				g.setColor(Color.blue);
				Rectangle rect = pin.getHotBounds();
				// Highlight circle side is the smaller side of the pin's hot bounds plus 7,
				// centred on them. Example: hot bounds 10x6 at (20,30) give s 13 and a square at
				// (19,27) of 13x13.
				int s = Math.min(rect.width, rect.height) + 7;
				rect = new Rectangle(rect.x + rect.width / 2 - s / 2, rect.y + rect.height / 2 - s / 2, s, s);
				repaintRect.add(rect);

				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// Inset by one pixel so the stroke stays inside the rectangle added to
				// repaintRect.
				g.drawOval(rect.x + 1, rect.y + 1, rect.width - 2, rect.height - 2);
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			}
			g.setColor(Color.black);
			// The zoom factor is passed so the band matches links drawn by the view.
			LinkPaintUtilities.drawLink(g, start, end, startConnector, endConnector, getGraphView().getZoomFactor());
		}
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}
}
