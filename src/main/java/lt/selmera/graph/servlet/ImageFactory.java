/*
 * Creates blank images of a given width and height in pixels.
 */
package lt.selmera.graph.servlet;

import java.awt.Image;

interface ImageFactory {
    Image createImage(int width, int height);
}
