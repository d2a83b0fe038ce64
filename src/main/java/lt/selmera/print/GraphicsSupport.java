/*
 * Static helpers that scale a Graphics equally on both axes and switch or read Swing double
 * buffering through the component's RepaintManager.
 */
package lt.selmera.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.RepaintManager;

/**
 * Helpers for Graphics2D scaling and double buffering control.
 */
class GraphicsSupport {
    private GraphicsSupport() {
    }

    static boolean isGraphics2D(Graphics g) {
        return (g instanceof Graphics2D);
    }

    /**
     * The cast throws ClassCastException unless g is a Graphics2D, which isGraphics2D can check
     * first.
     */
    static void scale(Graphics g, double scale) {
        ((Graphics2D) g).scale(scale, scale);
    }

    static void setDoubleBuffered(Component c, boolean flag) {
        RepaintManager.currentManager(c).setDoubleBufferingEnabled(flag);
    }

    static boolean isDoubleBuffered(Component c) {
        return RepaintManager.currentManager(c).isDoubleBufferingEnabled();
    }
}
