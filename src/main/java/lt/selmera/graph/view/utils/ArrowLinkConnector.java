/*
 * Draws a filled arrowhead at a link's end point, aimed along the line from begin to end. The head
 * is built as a path with its tip at the origin, then shifted, rotated and moved onto end. It is
 * filled only if its bounds touch the clip, and it shrinks on short links and scales with
 * zoomFactor.
 */
package lt.selmera.graph.view.utils;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import lt.selmera.graph.view.LinkConnector;
import lt.selmera.graph.view.ViewObject;

public class ArrowLinkConnector implements LinkConnector {
    /**
     * Unzoomed upper bound on the head length.
     */
    private final int headLength = 10;
    /**
     * Unzoomed distance by which the tip is pushed past end along the link.
     */
    private final int tailOffset = 4;

    @Override
    public void drawConnector(Graphics2D g, Point begin, Point end, int zoomFactor) {
        boolean skip = ZoomingUtilities.skipChecks;
        // Head length is the smaller of three fifths of the integer link length and the zoomed
        // headLength; a link 10 long gives 10 * 3 / 5 = 6.
        float size = Math.min((int) Math.sqrt((begin.x - end.x) * (begin.x - end.x) + (begin.y - end.y) * (begin.y - end.y)) * 3 / 5, ZoomingUtilities.zoom(this.headLength, zoomFactor));
        float notchX = size * 1.0F;
        float wingX = size * 1.3F;
        float halfWidth = size * 0.5F;
        // Tip at (0, 0), wings at x = 1.3 * size and y = ±size / 2, notch at x = size on the axis,
        // so the head opens toward +x.
        GeneralPath arrow = new GeneralPath();
        arrow.moveTo(0.0F, 0.0F);
        arrow.lineTo(wingX, halfWidth);
        arrow.lineTo(notchX, 0.0F);
        arrow.lineTo(wingX, -halfWidth);
        arrow.closePath();
        AffineTransform transform = new AffineTransform();
        int delta = end.x - begin.x;
        transformed: {
            double angle;
            angleKnown: {
                if (!skip) {
                    // Vertical links get a fixed angle so atan never sees a zero denominator: PI/2
                    // when end is level with or below begin, 3PI/2 when it is above.
                    if (delta == 0) {
                        angle = Math.PI / 2;
                        if (skip) {
                            break transformed;
                        }

                        if (end.y >= begin.y) {
                            break angleKnown;
                        }

                        angle += Math.PI;
                        if (!skip) {
                            break angleKnown;
                        }

                        int count = ViewObject.counter;
                        count++;
                        ViewObject.counter = count;
                    }

                    delta = begin.y - end.y;
                }

                // Angle of the line from begin to end in screen coordinates. atan only covers
                // -PI/2 to PI/2, so leftward links get PI added; for example begin (10, 0) and end
                // (0, 0) give atan(0) = 0, then PI, pointing left.
                angle = Math.atan((double) delta / (begin.x - end.x));
                if (skip) {
                    break transformed;
                }

                if (end.x < begin.x) {
                    angle += Math.PI;
                }
            }

            // The order matters. The tip is first shifted to x = -offset, then rotated by angle +
            // PI so the wings trail back toward begin and the tip lands offset beyond end, and
            // finally the origin is moved onto end.
            transform.setToTranslation(-ZoomingUtilities.zoom(this.tailOffset, zoomFactor), 0.0D);
            arrow.transform(transform);
            transform.setToRotation(angle + Math.PI);
            arrow.transform(transform);
            transform.setToTranslation(end.x, end.y);
            arrow.transform(transform);
        }

        // Filling is skipped when the head's bounding box misses the clip.
        Rectangle area = arrow.getBounds();
        Graphics2D target = g;
        if (!skip) {
            if (!target.hitClip(area.x, area.y, area.width, area.height)) {
                return;
            }

            target = g;
        }

        target.fill(arrow);
    }
}
