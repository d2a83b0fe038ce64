/*
 * Draws a text label at the centre of a DirectLink, rotated to run along the segment over a
 * translucent background box. It reads the link's cached centre and end points, so nothing is
 * painted until the link has been laid out.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import lt.selmera.graph.view.LinkNote;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public class DirectLinkNote extends LinkNote
{
	protected Color color = Color.black;
	protected Font font = defaultFont;
	private String text;
	private static Font defaultFont = new Font(decodeString(""), Font.PLAIN, 11);

	public DirectLinkNote(DirectLink link, String text)
	{
		super(link);
		this.text = text;
	}

	public void setFont(Font f)
	{
		font = f;
	}

	public void setColor(Color c)
	{
		color = c;
	}

	public Font getFont()
	{
		return font;
	}

	public Color getColor()
	{
		return color;
	}

	public void layout(Graphics2D g2)
	{
		// The bounds are a fixed 1000x1000 area at the origin and do not depend on the text.
		setBounds(new Rectangle(0, 0, 1000, 1000));
		invalidate();
	}

	public void paint(Graphics2D g2)
	{
		Point linkCenterPoint = link.getCenterPoint();
		if (linkCenterPoint == null)
			return;


		Point start = ((DirectLink) link).getOriginPoint();
		Point end = ((DirectLink) link).getTargetPoint();
		// atan2 gives the segment direction in (-pi, pi]. E.g. an end directly left of the start
		// gives pi, and the flip below turns that into 2*pi, so the text reads left to right.
		double angle = Math.atan2(end.y-start.y , end.x-start.x);
		// keep the text from being drawn upside down
		if (angle > Math.PI/2) 
			angle += Math.PI;
		else if (angle < -Math.PI/2)
			angle += Math.PI;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON );
		// Drawing below uses coordinates relative to the link centre, with x running along the
		// segment.
		g2.translate(linkCenterPoint.x, linkCenterPoint.y);
		g2.rotate(angle);
		g2.setFont(ZoomingUtilities.zoom(font, zoomFactor));
		FontMetrics fm = g2.getFontMetrics();
		int w = fm.stringWidth(text);
		Composite comp  = g2.getComposite();
		g2.setComposite(backgroundComposite);
		g2.setColor(background);
		// The background box spans the text width, is centred on the link centre and is drawn with
		// backgroundComposite. The previous composite is restored afterwards.
		g2.fillRect(-w/2, -fm.getHeight()+1, w, fm.getAscent());
		g2.setComposite(comp);

		g2.setColor(color);
		// The baseline sits at minus the descent, so the text rests just above the segment.
		g2.drawString(text, -w/2, -fm.getDescent());
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT );
	}

	// XOR each character with a repeating five-value key
	private static String decodeString(String str) {
		// The position modulo 5 picks the key for each character.
		char[] content = str.toCharArray();
		int i = 0;
		while (i < content.length) {
			int key;
			switch (i % 5) {
				case 0: key = 0x7; break;
				case 1: key = 0x2C; break;
				case 2: key = 0x77; break;
				case 3: key = 0x17; break;
				default: key = 0x51; break;
			}
			content[i] = (char) (content[i] ^ key);
			i++;
		}
		return new String(content);
	}

}
