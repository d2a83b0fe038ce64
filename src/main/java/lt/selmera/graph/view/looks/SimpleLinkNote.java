/*
 * Places a label box on a link: the box sits at the link's center point, shifted by an offset that
 * the user can change by dragging. The offset is kept twice, once at the current zoom and once as
 * a base value that zoom() scales again. layout() sizes the box from the body's preferred size and
 * centers it on getPosition(). setBounds keeps the body and the note on the same rectangle.
 */
package lt.selmera.graph.view.looks;

import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.LinkNote;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.utils.BodyBlock;
import lt.selmera.graph.view.utils.TextBlock;
import lt.selmera.graph.view.utils.ZoomingUtilities;

public class SimpleLinkNote extends LinkNote {

    /**
     * One 9-point plain font, shared by every body that the constructor builds from a string
     * label.
     */
    private static Font labelFont = new Font(decodeString(""), Font.PLAIN, 9);
    private static Insets zeroInsets = new Insets(0, 0, 0, 0);

    protected BodyBlock body;

    /**
     * Drag offset from the link's center at the current zoom; zoom() recomputes it from
     * baseOffsetX/baseOffsetY.
     */
    private int offsetX;
    private int offsetY;
    private int baseOffsetX;
    private int baseOffsetY;

    public SimpleLinkNote(LinkView link, String label) {
        super(link);
        // A string label gets a TextBlock with no insets and a margin of 20; the BodyBlock
        // constructor uses its body as given.
        TextBlock body = new TextBlock(label);
        body.setFont(labelFont);
        body.setInsets(zeroInsets);
        body.setMargin(20);
        this.body = body;
        this.body.setParent(this);
    }

    public SimpleLinkNote(LinkView link, BodyBlock body) {
        super(link);
        this.body = body;
        this.body.setParent(this);
    }

    public BodyBlock getBody() {
        return body;
    }

    public void zoom(int zoom) {
        super.zoom(zoom);

        // The body and offsetX are rescaled only outside legacy mode, while offsetY is rescaled in
        // both modes.
        if (!NodeViewBase.legacyMode) {
            if (body != null) body.zoom(zoomFactor);
            offsetX = ZoomingUtilities.zoom(baseOffsetX, zoomFactor);
        }
        offsetY = ZoomingUtilities.zoom(baseOffsetY, zoomFactor);
    }

    public void layout(Graphics2D g2) {
        Point p = getPosition();
        // Until the link has a center point there is nothing to place, so the bounds are left as
        // they were.
        if (p==null) return;
        Dimension d = body.getPreferredSize(g2);
        // Centers the body on the position: a center of (100,50) and a preferred size of 40x20
        // give bounds (80,40,40,20).
        setBounds(new Rectangle(p.x-d.width/2, p.y-d.height/2, d.width, d.height));
        invalidate();
    }

    public void setBounds(Rectangle r) {
        body.setBounds(r);
        super.setBounds(r);
    }

    public Point getPosition() {
        Point p = link.getCenterPoint();
        // In legacy mode the offset is ignored and the note sits exactly on the link's center.
        if (NodeViewBase.legacyMode) {
            return p;
        }
        if (p != null) p.translate(offsetX, offsetY);
        return p;
    }

    public void setPosition(Point p) {
        // Needs a non-null position, so the link must already have a center point. The drag delta
        // is added to the zoomed offsets, and the base offsets are derived from them. The bounds
        // are then shifted by the same delta instead of being laid out again.
        Point pos = getPosition();
        int dx = p.x-pos.x;
        int dy = p.y-pos.y;
        offsetX += dx;
        offsetY += dy;
        baseOffsetX = ZoomingUtilities.zoom(offsetX, 100, zoomFactor);
        baseOffsetY = ZoomingUtilities.zoom(offsetY, 100, zoomFactor);
        Rectangle r = getBounds();
        r.translate(dx, dy);
        setBounds(r);
        fireViewChanged();
    }

    public void paint(Graphics2D g) {
        if (!NodeViewBase.legacyMode) {
            if (link.getCenterPoint()==null)
                return;
        }

        Rectangle boundsInternal = getBoundsInternal();
        
        Composite oldComposite = g.getComposite();
        // The background fill uses backgroundComposite, and the previous composite is restored so
        // that the body is drawn without it.
        g.setComposite(backgroundComposite);
        g.setColor(background);
        g.fillRect(boundsInternal.x, boundsInternal.y, boundsInternal.width, boundsInternal.height);
        g.setComposite(oldComposite);

        body.paint(g);
    }

    // XOR-decodes an obfuscated literal with a five-value key
    private static String decodeString(String str) {
        char[] a = str.toCharArray();
        int n = a.length;
        for (int i = 0; i < n; i++) {
            a[i] = (char) (a[i] ^ new int[] { 98, 35, 93, 59, 101 }[i % 5]);
        }
        return new String(a);
    }
}
