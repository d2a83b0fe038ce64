/*
 * Renders a GraphView off screen into an image and serves as the view's container, so the view can
 * be painted without a window. The constructor attaches the builder to the view. render sizes the
 * buffer to the view's bounds plus the insets, fills it with the background, and paints the view
 * on top. getImage then returns the result. Repaint, revalidate and listener registration are
 * accepted and do nothing, since there is no screen to update. cleanup detaches the builder from
 * the view and drops every reference, so the image must be read before it is called.
 */
package lt.selmera.graph.servlet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.GraphViewContainer;
import lt.selmera.graph.view.ViewObject;

public class GraphImageBuilder implements GraphViewContainer {
    protected GraphView view;
    protected Color background;
    /**
     * Margin around the view inside the image, 5 pixels on each side by default.
     */
    protected Insets insets;
    protected Image image;
    /**
     * Size of the current buffer, which updateImageSize compares against the needed size to decide
     * whether to make a new image.
     */
    protected Dimension size;
    private boolean disposed;

    /**
     * Shared by every builder; it creates the opaque buffers.
     */
    private static final ImageFactory imageFactory = new BufferedImageFactory(null);

    public static boolean fastPath = false;
    public GraphImageBuilder(GraphView view) {
        this.size = new Dimension();
        this.insets = new Insets(5, 5, 5, 5);
        this.background = Color.white;
        boolean fast = fastPath;
        this.view = view;
        view.setContainer(this);
        if(ViewObject.guardCounter != 0) {
            fastPath = !fast;
        }

    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getBackground() {
        return this.background;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public Insets getInsets() {
        return this.insets;
    }

    // Recreates the image buffer when the view plus insets no longer matches its size.
    private synchronized void updateImageSize() {
        boolean fast = fastPath;
        Rectangle bounds = this.view.getBounds();
        // Only the width and height of the bounds count here; e.g. a 200x100 view with the default
        // insets needs a 210x110 image.
        int newWidth = bounds.width + this.insets.left + this.insets.right;
        int newHeight = bounds.height + this.insets.top + this.insets.bottom;

        if(!fast) {
            // An existing image of exactly that size is reused; otherwise size is updated and a
            // fresh image replaces the old one, losing its content.
            if(this.image != null && this.size.width == newWidth && this.size.height == newHeight) {
                return;
            }

            this.size.width = newWidth;
            this.size.height = newHeight;
        }

        this.image = imageFactory.createImage(newWidth, newHeight);
    }

    /**
     * Before the first render there is no buffer, so a 1x1 image is created to give callers a
     * usable Graphics2D. Each call returns a new Graphics from getGraphics.
     */
    public Graphics2D getUpdateGraphics() {
        Image current = this.image;
        if(!fastPath) {
            if(current == null) {
                this.image = imageFactory.createImage(1, 1);
                return (Graphics2D)this.image.getGraphics();
            }
            current = this.image;
        }
        return (Graphics2D)current.getGraphics();
    }

    /**
     * Synchronized, like updateImageSize, so another thread cannot replace the buffer while the
     * view is painting into it.
     */
    public synchronized void render() {
        boolean fast = fastPath;
        this.updateImageSize();
        Graphics graphics = this.image.getGraphics();
        graphics.setColor(this.background);
        // The background fills the whole buffer, insets included, before the view paints over it.
        graphics.fillRect(0, 0, this.size.width, this.size.height);
        this.view.paint((Graphics2D)graphics);
        // Only the Graphics is released here; the image stays until a later resize or cleanup.
        graphics.dispose();

        if(fast) {
            ViewObject.guardCounter++;
        }

    }

    /**
     * Returns the buffer from the last render, the 1x1 placeholder if only getUpdateGraphics has
     * run, or null before either and after cleanup.
     */
    public Image getImage() {
        return this.image;
    }

    public void repaint(Rectangle rectangle) {
    }

    public void revalidate() {
    }

    public void addMouseListener(int id, MouseListener listener) {
    }

    public void removeMouseListener(int id, MouseListener listener) {
    }

    public void addMouseMotionListener(int id, MouseMotionListener listener) {
    }

    public void removeMouseMotionListener(int id, MouseMotionListener listener) {
    }

    public void addKeyListener(KeyListener listener) {
    }

    public void removeKeyListener(KeyListener listener) {
    }

    /**
     * Afterwards view, image, insets and size are null, so render and the getters that depend on
     * them no longer work.
     */
    public void cleanup() {
        this.background = null;
        this.view.setContainer(null);
        this.view = null;
        this.image = null;
        this.insets = null;
        this.size = null;
        this.disposed = false;
    }

    protected void finalize() throws Throwable {
        GraphImageBuilder builder = this;
        if(!fastPath) {
            if(!builder.disposed) {
                return;
            }

            builder = this;
        }

        builder.cleanup();
    }
}
