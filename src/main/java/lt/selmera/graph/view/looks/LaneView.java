/*
 * Paints a lane as a filled, outlined rectangle with its title drawn in a separate box, reading
 * colours, font, title text and alignment from the Lane model on every paint. The view bounds
 * follow lane.getBounds(), both in the constructor and on each layout. titleBounds must be
 * supplied through setTitleBounds; until then it is an empty rectangle, and the title clip shows
 * nothing.
 */
package lt.selmera.graph.view.looks;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import lt.selmera.util.VerticalTextLabel;
import lt.selmera.util.TextBlock2;
import lt.selmera.graph.GraphArea;
import lt.selmera.graph.Lane;
import lt.selmera.graph.view.GraphAreaView;

public class LaneView extends GraphAreaView {
	protected final Lane lane;

	protected Rectangle titleBounds;

	public LaneView(Lane lane) {
		titleBounds = new Rectangle();

		this.lane = lane;

		setBounds(lane.getBounds());
	}

	/**
	 * @inheritDoc
	 */
	public GraphArea getGraphArea() {
		return lane;
	}

	public void setTitleBounds(Rectangle bounds) {
		titleBounds = bounds;
	}

	/**
	 * @inheritDoc
	 */
	public void layout(Graphics2D g2d) {
		setBounds(lane.getBounds());

		invalidate();
	}

	/**
	 * @inheritDoc
	 */
	public void setBounds(Rectangle bounds) {
		super.setBounds(bounds);
	}

	/**
	 * @inheritDoc
	 */
	public void dispose() {
		super.dispose();
	}

	/**
	 * @inheritDoc
	 */
	public void paint(Graphics2D g2d) {
		Rectangle bounds = getBoundsInternal();

		g2d.setColor(lane.getBackground());
		g2d.fillRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);

		g2d.setColor(lane.getForeground());
		g2d.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);

		Shape clip = g2d.getClip();

		// Intersects the current clip with the title box so the title cannot spill out; the saved
		// clip is restored at the end so later painting is not confined to the title.
		g2d.clip(titleBounds);

		g2d.setFont(lane.getTitleFont());
		g2d.setColor(lane.getForeground());
		g2d.drawRect(titleBounds.x, titleBounds.y, titleBounds.width - 1, titleBounds.height - 1);

		TextBlock2 textPainter = prepareTextPainter(g2d);

		textPainter.draw(g2d, titleBounds);

		g2d.setClip(clip);
	}

	public TextBlock2 prepareTextPainter(Graphics2D g2d) {
		boolean legacy = NodeViewBase.legacyMode;
		TextBlock2 block;

		// Horizontal titles use the lane alignments unchanged; any other orientation gets a
		// VerticalTextLabel with the alignments remapped.
		if (lane.getTitleOrientation() == Lane.TITLE_HORIZONTAL) {
			block = new TextBlock2(lane.getTitle());

			block.setMargin(40);

			block.setVerticalAlign(lane.getTitleVerticalAlignment());
			block.setHorizontalAlign(lane.getTitleHorizontalAlignment());

			if (!legacy) {
				return block;
			}
		}

		block = new VerticalTextLabel(lane.getTitle());
		block.setMargin(40);

		int hT = 0;
		int vT = 0;
		int alignment = lane.getTitleHorizontalAlignment();

		if (legacy) {
			hT = TextBlock2.ALIGN_LEFT;
		} else {
			// the title text is rotated, so the lane's horizontal alignment drives the text's vertical alignment
			switch (alignment) {
			case Lane.CENTER:
				vT = TextBlock2.ALIGN_CENTER;
				break;
			case Lane.LEFT:
				vT = TextBlock2.VALIGN_TOP;
				break;
			case Lane.RIGHT:
				vT = TextBlock2.VALIGN_BOTTOM;
				break;
			default:
				break;
			}

			// The lane's vertical alignment maps to the text's horizontal alignment: TOP gives
			// ALIGN_RIGHT and BOTTOM gives ALIGN_LEFT; an unmatched value in either switch leaves
			// that alignment at 0.
			alignment = lane.getTitleVerticalAlignment();

			switch (alignment) {
			case Lane.CENTER:
				hT = TextBlock2.ALIGN_CENTER;
				break;
			case Lane.TOP:
				hT = TextBlock2.ALIGN_RIGHT;
				break;
			case Lane.BOTTOM:
				hT = TextBlock2.ALIGN_LEFT;
				break;
			default:
				break;
			}
		}

		block.setHorizontalAlign(hT);
		block.setVerticalAlign(vT);

		return block;
	}
}
