/*
 * Servlet base that turns a GraphView built by a subclass into the response image: createImage
 * renders the view once through a short-lived GraphImageBuilder, keeps the image and releases the
 * builder.
 */
package lt.selmera.graph.servlet;

import java.awt.Image;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import lt.selmera.graph.GraphView;

public abstract class GraphServlet extends ImageServlet {
    protected abstract GraphView createGraph(HttpServletRequest request) throws ServletException;

    protected final Image createImage(HttpServletRequest request) throws ServletException {
        GraphView view = this.createGraph(request);
        // A null view gives a null image, which ImageServlet answers with 204 No Content.
        if (view == null) {
            return null;
        } else {
            GraphImageBuilder builder = new GraphImageBuilder(view);
            builder.render();
            // The image is read before cleanup, which clears the builder's own reference to it.
            Image image = builder.getImage();
            builder.cleanup();
            return image;
        }
    }
}
