/*
 * Starts ExampleGraphServlet in an embedded Jetty server before each test and stops it after, and
 * fetches images from /graph with nodes and links query parameters. The tests check that PNG
 * output is sized by the graph, that a swapped encoder changes the content type and the bytes, and
 * that an empty query gives 204. The last test drives GraphImageBuilder directly, without HTTP.
 */
package lt.selmera.graph.servlet;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;

import javax.imageio.ImageIO;

import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lt.selmera.example.ExampleGraphServlet;
import lt.selmera.graph.AbstractGraphModel;
import lt.selmera.graph.GraphView;
import lt.selmera.image.jpeg.JpegEncoder;
import lt.selmera.image.wbmp.WbmpEncoder;

public class GraphServletTest {
  private final ExampleGraphServlet servlet = new ExampleGraphServlet();
  private Server server;

  @Before
  public void startJetty() throws Exception {
    // Port 0 lets Jetty pick a free port, and get() later reads it from server.getURI.
    server = ExampleGraphServlet.start(0, servlet);
  }

  @After
  public void stopJetty() throws Exception {
    server.stop();
  }

  private HttpURLConnection get(String query) throws Exception {
    // The query is appended to /graph and resolved against the server's URI, so an empty string
    // requests the bare path.
    return (HttpURLConnection) new URL(server.getURI().resolve("/graph" + query).toURL().toString()).openConnection();
  }

  private static byte[] body(HttpURLConnection c) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream in = c.getInputStream()) {
      // The try block closes the stream once the whole body has been copied.
      in.transferTo(out);
    }
    return out.toByteArray();
  }

  private BufferedImage png(String query) throws Exception {
    HttpURLConnection c = get(query);
    assertEquals(200, c.getResponseCode());
    assertEquals("image/png", c.getContentType());
    return ImageIO.read(c.getInputStream());
  }

  @Test
  public void servesTheGraphAsPngSizedByTheGraph() throws Exception {
    BufferedImage three = png("?nodes=A,B,C&links=A-B,A-C");
    BufferedImage chain = png("?nodes=A,B,C,D&links=A-B,B-C,C-D");
    // A four-node chain comes out taller than a three-node fan, while the fan, with B and C both
    // below A, comes out wider.
    assertTrue(chain.getHeight() > three.getHeight());
    assertTrue(three.getWidth() > chain.getWidth());
    // With no query, the servlet answers 204 No Content and no image.
    assertEquals(204, get("").getResponseCode());
  }

  @Test
  public void otherEncodersGiveTheirFormat() throws Exception {
    // The encoder is swapped on the servlet instance Jetty is already serving, so the next request
    // uses it.
    servlet.encoder = new JpegEncoder();
    HttpURLConnection c = get("?nodes=A,B");
    assertEquals("image/jpeg", c.getContentType());
    assertNotNull(ImageIO.read(c.getInputStream()));

    servlet.encoder = new WbmpEncoder();
    c = get("?nodes=A");
    assertEquals("image/vnd.wap.wbmp", c.getContentType());
    // A WBMP starts with a type byte of 0 and a fixed header byte of 0, so the first two bytes are
    // checked and not the whole image.
    assertArrayEquals(new byte[] {0, 0}, Arrays.copyOf(body(c), 2));
  }

  @Test
  public void builderRendersTheViewWithItsInsets() {
    GraphView view = new GraphView(new AbstractGraphModel() {
      public Iterator getNodes() {
        return Arrays.asList("A", "B").iterator();
      }

      public Iterator getLinksFrom(Object pin) {
        return Arrays.asList().iterator();
      }
    });
    GraphImageBuilder builder = new GraphImageBuilder(view);
    builder.setBackground(Color.blue);
    builder.render();
    BufferedImage image = (BufferedImage) builder.getImage();
    // The image is 10 pixels wider and taller than the view's bounds, which is the space the
    // insets add.
    assertEquals(view.getBounds().width + 10, image.getWidth());
    assertEquals(view.getBounds().height + 10, image.getHeight());
    int nodePixels = 0;
    for (int y = 0; y < image.getHeight(); y++)
      for (int x = 0; x < image.getWidth(); x++)
        if (image.getRGB(x, y) != Color.blue.getRGB()) nodePixels++;
    assertTrue(nodePixels > 100);
    builder.cleanup();
    // cleanup detaches the builder from the view, leaving it without a container.
    assertNull(view.getContainer());
  }
}
