package lt.selmera.graph.swing;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.JPanel;

import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.utils.AbstractBodyBlock;

/**
 * Body block which allows rendering {@link javax.swing.JComponent} in the
 * diagram.
 * 
 */
public class JComponentBlock extends AbstractBodyBlock {
	private final GraphPanel panel;
	private final JPanel contentPane;
	private ViewObject owner;
	protected Insets insets;
	private boolean painting = false;

	private static final Insets defaultInsets = new Insets(5, 10, 5, 10);
	private static final Composite overlayComposite = AlphaComposite
			.getInstance(AlphaComposite.SRC_OVER);
	private static final Stroke outlineStroke = new BasicStroke();

	/**
	 * Creates the block and adds its content pane to the given panel.
	 * 
	 * @param panel
	 *            panel which holds the component
	 */
	public JComponentBlock(final GraphPanel panel) {
		this.panel = panel;
		this.insets = defaultInsets;

		// contentPane is initialized only here!
		contentPane = new JComponentBlockPanel(this);
		panel.add(contentPane);// as soon as it is created it got to be placed
								// in the GraphPanel
	}

	/**
	 * Sets parent view object.
	 * 
	 * @param owner
	 *            parent view object
	 */
	public void setParent(final ViewObject owner) {
		this.owner = owner;
	}

	/**
	 * Sets insets between body edges and rendered component.
	 * 
	 * @param insets
	 *            new insets between body edges and rendered component
	 */
	public void setInsets(final Insets insets) {
		this.insets = insets;
	}

	/**
	 * Returns component which renders body. To use custom component for
	 * rendering body, just remove default content pane and add custom component
	 * to it.
	 * 
	 * @return default content pane
	 */
	public JPanel getContentPane() {
		return contentPane;
	}

	public Dimension getPreferredSize(final Graphics2D gc) {
		final Dimension contentSize = contentPane.getPreferredSize();
		return new Dimension(contentSize.width + insets.left + insets.right,
				contentSize.height + insets.top + insets.bottom);
	}

	public void setBounds(final Rectangle bounds) {
		contentPane.setBounds(bounds.x + insets.left, bounds.y + insets.top,
				bounds.width - insets.right - insets.left, bounds.height
						- insets.bottom - insets.top);
	}

	/**
	 * Paints the panel's children clipped to the content pane.
	 */
	public void paint(final Graphics2D gc) {
		// graphics copy for the component
		Graphics2D bufferGc = (Graphics2D) gc.create();
		// to ensure inheritance of parent's properties
		bufferGc.setFont(contentPane.getFont());
		bufferGc.setColor(contentPane.getBackground());
		// to make component see through its background 
		bufferGc.setComposite(overlayComposite);
		bufferGc.setStroke(outlineStroke);
		bufferGc.clipRect(contentPane.getX(), contentPane.getY(),
				contentPane.getWidth(), contentPane.getHeight());

		try {
			painting = true; // mark that GraphPanel is in painting process so we
			// can indeed paint the panes
			panel.paintContents(bufferGc);
		} finally {
			painting = false; // repaint no longer labeled
			bufferGc.dispose(); // bufferGc is no more needed
		}
	}

	public void dispose() {
		panel.remove(contentPane);
	}

	/**
	 * @param block
	 *            Target block
	 * 
	 * @return panel which holds the block's content pane
	 */
	static GraphPanel getPanel(final JComponentBlock block) {
		return block.panel;
	}

	static ViewObject getOwner(final JComponentBlock block) {
		return block.owner;
	}

	/**
	 * 
	 * @param block
	 * @return <code>true</code> if GraphPanel is currently painting its
	 *         children
	 */
	static boolean isPainting(final JComponentBlock block) {
		return block.painting;
	}

}
