/*
 * Creates 3-byte BGR BufferedImages, which have no alpha channel, at the requested size.
 */
package lt.selmera.graph.servlet;

import java.awt.Image;
import java.awt.image.BufferedImage;

final class BufferedImageFactory implements ImageFactory {
    private BufferedImageFactory() {
    }

    public Image createImage(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
    }

    /**
     * Package-visible constructor, reached by passing a ConstructorTag; null is accepted.
     */
    BufferedImageFactory(ConstructorTag tag) {
        this();
    }
}
