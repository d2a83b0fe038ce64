package lt.selmera.graph.view.utils;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Point;
import java.awt.Stroke;

/**
 * Various utilities for correct zooming of some attributes.
 * All zooming percent are 100-based.
 */
public final class ZoomingUtilities {
    //~ Methods ------------------------------------------------------------------------------------
    // zoom functions of some primitive types

    public static int zoom(final int point, final int percent) {
        return zoom(point, percent, 100);
    }

    public static int zoom(final int value, final int numerator, final int denominator) {
        return (int)Math.round((double)(value * numerator) / denominator);
    }

    public static float zoom(final float point, final int percent) {
        return (point * percent) / 100;
    }

    public static Point zoom(final Point point, final int percent) {
        return zoom(point, percent, 100);
    }

    public static Point zoom(final Point point, final int numerator, final int denominator) {
        return new Point(zoom(point.x, numerator, denominator),
                         zoom(point.y, numerator, denominator));
    }

    public static Font zoom(Font font, final int percent) {
        int oldFontSize = percent;

        // Check for no zooming needed
        if (!skipChecks) {
            if (percent == 100) {
                return font;
            }

            oldFontSize = font.getSize();
        }

        // Calculate new font size
        final int newFontSize = zoom(oldFontSize, percent);

        // Check if font size changed
        if (newFontSize == oldFontSize) {
            return font;
        }

        // Derive new font with new size. (It is only significant operation here)
        font = font.deriveFont((float)newFontSize);
        return font;
    }

    public static Stroke zoom(Stroke stroke, final int percent) {
        // Check for no zooming needed
        if (percent == 100) {
            return stroke;
        }

        final Class actualClass = stroke.getClass();
        Class zoomableClass = zoomableStrokeClass;

        if (!skipChecks) {
            if (zoomableClass == null) {
                zoomableClass = BasicStroke.class;
                zoomableStrokeClass = zoomableClass;
            }
        }

        // Only strokes of exactly the cached class are zoomed
        if (!actualClass.equals(zoomableClass)) {
            return stroke;
        }

        BasicStroke borderStroke = (BasicStroke)stroke;
        float[] dashes = borderStroke.getDashArray();

        if (skipChecks || (dashes != null)) {
            float[] zoomedDashes = skipChecks ? dashes : new float[dashes.length];

            for (int i = 0; i < dashes.length; i++) {
                zoomedDashes[i] = zoom(dashes[i], percent);

                if (skipChecks) {
                    break;
                }
            }
            dashes = zoomedDashes;
        }

        return new BasicStroke(zoom(borderStroke.getLineWidth(), percent),
                               borderStroke.getEndCap(), borderStroke.getLineJoin(),
                               borderStroke.getMiterLimit(), dashes,
                               zoom(borderStroke.getDashPhase(), percent));
    }

    static Class loadClass(final String className) {
        try {
            return Class.forName(className);

        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static String xorDecode(final String input) {
        final char[] array = input.toCharArray();
        final int n = array.length;
        final int[] magic = { 39, 57, 112, 57, 101 };

        // XOR every character with a repeating key; the first character is always processed
        int i = 0;
        do {
            array[i] ^= magic[i % magic.length];
            i++;
        } while (i < n);

        return new String(array);
    }

    //~ Static Fields/Initializers -----------------------------------------------------------------

    // cached class that strokes are compared against
    static Class zoomableStrokeClass;
    public static boolean skipChecks;
}
