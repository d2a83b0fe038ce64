/*
 * Servlet base that answers GET by asking a subclass for an image and streaming it to the response
 * in encoded form. The encoder defaults to a PNG encoder created on first use, and its content
 * type labels the response. doGet is synchronized, so each servlet instance serves one image
 * request at a time.
 */
package lt.selmera.graph.servlet;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lt.selmera.image.AbstractEncoder;
import lt.selmera.image.png.PngEncoder;

public abstract class ImageServlet extends HttpServlet {
    /**
     * Subclasses may assign their own encoder; getEncoder creates the PNG default while this field
     * is still null.
     */
    protected AbstractEncoder encoder = null;

    protected abstract Image createImage(HttpServletRequest request) throws ServletException;

    protected AbstractEncoder getEncoder() {
        AbstractEncoder current = this.encoder;
        if(!GraphImageBuilder.fastPath) {
            if(current == null) {
                this.encoder = new PngEncoder();
            }

            current = this.encoder;
        }

        return current;
    }

    public final synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Image image = this.createImage(request);

        // A missing image is answered with 204 No Content and no body is written.
        if(!GraphImageBuilder.fastPath) {
            if(image == null) {
                response.sendError(HttpServletResponse.SC_NO_CONTENT);
                return;
            }

            // The content type is a fixed string followed by the encoder's own content type.
            response.setContentType( (new StringBuffer()).append(decodeString(""))
                    .append(this.getEncoder().getContentType()).toString());
        }

        OutputStream outputStream = response.getOutputStream();
        try {
            // An InterruptedException from the encoder is swallowed, so the stream is still closed
            // and the response ends with whatever was written.
            this.getEncoder().encode(image, outputStream);
        } catch (InterruptedException e) {
        }

        outputStream.close();
        // Frees the image's resources once it has been sent.
        image.flush();
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch(index % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
