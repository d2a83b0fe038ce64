package lt.selmera.example;

import java.net.InetSocketAddress;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.beans.data.NodeViewData;
import lt.selmera.graph.beans.data.TextBlockData;
import lt.selmera.graph.servlet.GraphServlet;
import lt.selmera.graph.view.looks.SimpleRectangularNode;
import lt.selmera.graph.view.utils.TextBlock;

/**
 * Serves /graph?nodes=A,B,C&links=A-B,A-C as a PNG of that graph. Run main to start it under Jetty on
 * localhost at the port given by the system property "port" (default 8080).
 */
public class ExampleGraphServlet extends GraphServlet {
  protected GraphView createGraph(HttpServletRequest request) {
    String nodes = request.getParameter("nodes");
    if (nodes == null || nodes.isEmpty()) {
      return null;
    }
    final GraphView view = new GraphView();
    view.setNodeViewFactory(node -> {
      SimpleRectangularNode nodeView = new SimpleRectangularNode(view, node);
      nodeView.setBody(new TextBlock(((TextBlockData) ((NodeViewData) node).getBodyBlockData()).getText()));
      return nodeView;
    });
    view.setModel(ExampleGraph.build(nodes, request.getParameter("links")));
    return view;
  }

  /**
   * Starts Jetty on localhost at the port (0: any free port) with the servlet at /graph.
   */
  public static Server start(int port, ExampleGraphServlet servlet) throws Exception {
    Server server = new Server(new InetSocketAddress("localhost", port));
    ServletContextHandler context = new ServletContextHandler();
    context.addServlet(new ServletHolder(servlet), "/graph");
    server.setHandler(context);
    server.start();
    return server;
  }

  public static void main(String[] args) throws Exception {
    Server server = start(Integer.getInteger("port", 8080), new ExampleGraphServlet());
    System.out.println("Serving " + server.getURI().resolve("/graph?nodes=A,B,C&links=A-B,A-C"));
    server.join();
  }
}
