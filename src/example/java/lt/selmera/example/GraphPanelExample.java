/*
 * Opens a 640x400 window. A GraphPanelBean in the centre shows a graph built by ExampleGraph from
 * the first two arguments. Without them it shows a seven-node tree, A to G, where each parent
 * links to two children. A 160x120 NavigationPanel for the same graph panel sits on the east side,
 * and closing the window exits.
 */
package lt.selmera.example;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import lt.selmera.graph.beans.GraphPanelBean;
import lt.selmera.graph.swing.NavigationPanel;

/**
 * Shows a GraphPanelBean with a graph and a NavigationPanel beside it. Arguments: nodes and links, as
 * "A,B,C" "A-B,A-C".
 */
public class GraphPanelExample {
  public static void main(final String[] args) {
    // All component creation runs on the Swing event dispatch thread rather than the main thread.
    SwingUtilities.invokeLater(() -> {
      GraphPanelBean bean = new GraphPanelBean();
      bean.setGraphModel(ExampleGraph.build(args.length > 0 ? args[0] : "A,B,C,D,E,F,G",
          args.length > 1 ? args[1] : "A-B,A-C,B-D,B-E,C-F,C-G"));
      NavigationPanel navigation = new NavigationPanel(bean.getGraphPanel());
      navigation.setPreferredSize(new Dimension(160, 120));
      JFrame frame = new JFrame();
      frame.getContentPane().add(bean, BorderLayout.CENTER);
      frame.getContentPane().add(navigation, BorderLayout.EAST);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(640, 400);
      frame.setVisible(true);
    });
  }
}
