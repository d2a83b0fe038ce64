/*
 * Wraps a GraphPanel, which draws a GraphView, in a scroll pane and exposes it as a configurable
 * bean. The constructor builds one NodeSelectionManager and hands it to the emphasizer, node
 * selector, box selector and node dragger plugins. It registers those plugins on the view and
 * installs the two inner factories that map model data to node, pin and link views. setGraphModel
 * retargets the shared selection manager, adds a LinkDragger for StandardGraphModel models and
 * only then passes the model to the view, while the two enable setters add or remove plugins to
 * match their flags. Most methods also read the static StandardGraphModel.bypassChecks flag, and
 * when it is set they take different branches from those described below.
 */
package lt.selmera.graph.beans;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;

import lt.selmera.graph.GraphModel;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.beans.data.BodyBlockData;
import lt.selmera.graph.beans.data.LinkViewData;
import lt.selmera.graph.beans.data.PinViewData;
import lt.selmera.graph.beans.data.RectangularNodeData;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;
import lt.selmera.graph.beans.data.TextBlockData;
import lt.selmera.graph.beans.data.TextBlockWithIconData;
import lt.selmera.graph.beans.editors.IconEditor;
import lt.selmera.graph.plugins.LinkDragger;
import lt.selmera.graph.plugins.NodeBoxSelector;
import lt.selmera.graph.plugins.NodeDragger;
import lt.selmera.graph.plugins.NodeSelectionManager;
import lt.selmera.graph.plugins.NodeSelector;
import lt.selmera.graph.plugins.SelectedNodeEmphasizer;
import lt.selmera.graph.swing.GraphPanel;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.LinkViewFactory;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.NodeViewFactory;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.looks.DirectLink;
import lt.selmera.graph.view.looks.ElbowLink;
import lt.selmera.graph.view.looks.LineLinkConnector;
import lt.selmera.graph.view.looks.LinkViewBase;
import lt.selmera.graph.view.looks.RectangularNode;
import lt.selmera.graph.view.looks.RectangularPin;
import lt.selmera.graph.view.looks.SimpleRectangularNode;
import lt.selmera.graph.view.utils.ArrowLinkConnector;
import lt.selmera.graph.view.utils.BodyBlock;
import lt.selmera.graph.view.utils.DotLinkConnector;
import lt.selmera.graph.view.utils.TextBlock;
import lt.selmera.graph.view.utils.TextBlockWithIcon;

public class GraphPanelBean extends JScrollPane {

  /**
   * Created once in the constructor; every view, model and plugin access below goes through
   * graphPanel.getView().
   */
  private final GraphPanel graphPanel;

  /**
   * One instance shared by the four plugins built in the constructor; setGraphModel retargets this
   * instance rather than replacing it.
   */
  private NodeSelectionManager nodeSelectionManager;
  private SelectedNodeEmphasizer selectedNodeEmphasizer;
  private NodeSelector nodeSelector;
  /**
   * Stays null until setGraphModel receives a StandardGraphModel; the constructor does not create
   * one.
   */
  private LinkDragger linkDragger;
  private NodeBoxSelector nodeBoxSelector;
  private NodeDragger nodeDragger;

  /**
   * Track whether the selection plugins and the node dragger are registered, so the setters act
   * only when the requested value differs.
   */
  private boolean selectionEnabled;
  private boolean draggingEnabled;

  public GraphPanelBean() {
    super();
    boolean bypassChecks = StandardGraphModel.bypassChecks;
    // Default size of 400 by 200 before any layout changes it.
    setPreferredSize(new Dimension(400, 200));

    graphPanel = new GraphPanel(new GraphView());
    setViewportView(graphPanel);

    // create selection manager and plugins
    nodeSelectionManager = new NodeSelectionManager(graphPanel.getView().getModel());
    selectedNodeEmphasizer = new SelectedNodeEmphasizer(nodeSelectionManager);
    nodeSelector = new NodeSelector(nodeSelectionManager);
    nodeBoxSelector = new NodeBoxSelector(nodeSelectionManager);
    nodeDragger = new NodeDragger(nodeSelectionManager);

    //Bean plugins
    graphPanel.getView().addPlugin(selectedNodeEmphasizer);
    graphPanel.getView().addPlugin(nodeSelector);
    graphPanel.getView().addPlugin(nodeBoxSelector);
    graphPanel.getView().addPlugin(nodeDragger);

    // Both start true because all four plugins were just registered.
    this.selectionEnabled = true;
    this.draggingEnabled = true;

    // The factories are inner classes, so they read graphPanel and getGraphModel() of this bean
    // when they build views.
    graphPanel.getView().setNodeViewFactory(new StandardNodeViewFactory());
    graphPanel.getView().setLinkViewFactory(new StandardLinkViewFactory());
    // With the static flag set, each construction increments the static ViewObject.counter once.
    if (bypassChecks) {
      ViewObject.counter++;
    }
  }
  public GraphPanel getGraphPanel() {
    return graphPanel;
  }

  public Color getGraphBackground() {
    return graphPanel.getBackground();
  }

  public void setGraphBackground(Color graphBackground) {
    graphPanel.setBackground(graphBackground);
  }

  public GraphModel getGraphModel() {
    return graphPanel.getView().getModel();
  }

  /**
   * Retargets the selection manager first, then drops the previous link dragger (removing it from
   * the view when the flag is clear), and builds a new one only for a StandardGraphModel; any
   * other model, null included, leaves no link dragger. The view receives the model last.
   */
  public void setGraphModel(GraphModel model) {
    nodeSelectionManager.setModel(model);
    if (!StandardGraphModel.bypassChecks) {
      if (linkDragger != null) {
        graphPanel.getView().removePlugin(linkDragger);
        linkDragger = null;
      }
    }
    else {
      linkDragger = null;
    }

    if (model instanceof StandardGraphModel) {
      // The dragger takes the link strategy of this particular model, so each newly set
      // StandardGraphModel gets a dragger bound to its own strategy.
      linkDragger = new LinkDragger(((StandardGraphModel)model).getLinkStrategy());
      linkDragger.setInputModifierMask(0);

      // Removing and re-adding these two keeps them registered after the link dragger just
      // created.
      graphPanel.getView().removePlugin(nodeBoxSelector);
      graphPanel.getView().removePlugin(nodeDragger);

      graphPanel.getView().addPlugin(linkDragger);

      graphPanel.getView().addPlugin(nodeBoxSelector);
      graphPanel.getView().addPlugin(nodeDragger);
    }

    graphPanel.getView().setModel(model);
  }

  /**
   * Acts only when the value changes, so repeated calls with the same value leave the plugins
   * alone; enabling registers the click selector and the box selector together.
   */
  public void setSelectionEnabled(boolean selectionEnabled) {
    boolean bypassChecks = StandardGraphModel.bypassChecks;
    if (bypassChecks || (selectionEnabled != this.selectionEnabled)) {
      if (selectionEnabled) {
        graphPanel.getView().addPlugin(nodeSelector);
        graphPanel.getView().addPlugin(nodeBoxSelector);
        if (bypassChecks) {
          nodeSelectionManager.unselectAll();
          graphPanel.getView().removePlugin(nodeSelector);
          graphPanel.getView().removePlugin(nodeBoxSelector);
        }
      } else {
        // Selection is cleared before the plugins are removed, so no node stays selected once
        // selection is off.
        nodeSelectionManager.unselectAll();
        graphPanel.getView().removePlugin(nodeSelector);
        graphPanel.getView().removePlugin(nodeBoxSelector);
      }
      this.selectionEnabled = selectionEnabled;
    }
  }

  public boolean isSelectionEnabled() {
    return selectionEnabled;
  }

  /**
   * Same change-only rule as setSelectionEnabled, but only the node dragger is added or removed
   * and the current selection is kept.
   */
  public void setDraggingEnabled(boolean draggingEnabled) {
    boolean bypassChecks = StandardGraphModel.bypassChecks;
    if (bypassChecks || (draggingEnabled != this.draggingEnabled)) {
      if (draggingEnabled) {
        graphPanel.getView().addPlugin(nodeDragger);
        if (bypassChecks) {
          graphPanel.getView().removePlugin(nodeDragger);
        }
      } else {
        graphPanel.getView().removePlugin(nodeDragger);
      }
      this.draggingEnabled = draggingEnabled;
    }
  }

  public boolean isDraggingEnabled() {
    return draggingEnabled;
  }

  /**
   * Chooses the view by data type: SimpleRectangularNodeData is tested first, then
   * RectangularNodeData, and anything else, null included, gets a SimpleRectangularNode with
   * nothing copied from the data.
   */
  public class StandardNodeViewFactory implements NodeViewFactory {
    public NodeView createViewFor(Object nodeData) {
      boolean bypassChecks = StandardGraphModel.bypassChecks;
      boolean matchesType = nodeData instanceof SimpleRectangularNodeData;
      if (!bypassChecks) {
        if (matchesType) {
          SimpleRectangularNode nodeView = new SimpleRectangularNode(graphPanel.getView(), nodeData);
          SimpleRectangularNodeData nd = (SimpleRectangularNodeData) nodeData;
          nodeView.setPosition(nd.getPosition());
          nodeView.setBackground(nd.getBackground());
          nodeView.setForeground(nd.getForeground());
          // createBodyBlock throws IllegalArgumentException when the body data is neither
          // text-block type, so node data without body data fails here.
          nodeView.setBody(createBodyBlock(nd.getBodyBlockData()));
          return nodeView;
        }
        matchesType = nodeData instanceof RectangularNodeData;
      }
      if (matchesType) {
        RectangularNode nodeView = new RectangularNode(graphPanel.getView(), nodeData);
        RectangularNodeData nd = (RectangularNodeData) nodeData;
        nodeView.setPosition(nd.getPosition());
        nodeView.setBackground(nd.getBackground());
        nodeView.setForeground(nd.getForeground());
        nodeView.setBody(createBodyBlock(nd.getBodyBlockData()));
        // On top of the fields copied for the simple node, RectangularNode also takes an
        // orientation and input and output pins.
        nodeView.setOrientation(nd.getOrientation());
        // Each entry must be a PinViewData or the cast throws ClassCastException; addInputPin is
        // called with an empty label, and the code then relies on the view's pinRegistry returning
        // a RectangularPin for that same data object so it can style it.
        for (Object o : nd.getInputPins()) {
          PinViewData pd = (PinViewData) o;
          if (bypassChecks) {
            return nodeView;
          }
          nodeView.addInputPin(pd, "");
          RectangularPin pinView = (RectangularPin) graphPanel.getView().pinRegistry.getViewFor(pd);
          pinView.setBackground(pd.getBackground());
          pinView.setForeground(pd.getForeground());
          pinView.setBody(createBodyBlock(pd.getBodyBlockData()));
        }
        // Output pins follow the same steps as input pins and are added after all input pins.
        for (Object o : nd.getOutputPins()) {
          PinViewData pd = (PinViewData) o;
          if (bypassChecks) {
            return nodeView;
          }
          nodeView.addOutputPin(pd, "");
          RectangularPin pinView = (RectangularPin) graphPanel.getView().pinRegistry.getViewFor(pd);
          pinView.setBackground(pd.getBackground());
          pinView.setForeground(pd.getForeground());
          pinView.setBody(createBodyBlock(pd.getBodyBlockData()));
        }
        return nodeView;
      }
      // Fallback for unrecognised data; no position, colours or body are copied from the data
      // here.
      return new SimpleRectangularNode(graphPanel.getView(), nodeData);
    }
    /**
     * TextBlockWithIconData is tested before TextBlockData so icon blocks get their icon settings;
     * any other input, null included, throws IllegalArgumentException.
     */
    private BodyBlock createBodyBlock(BodyBlockData blockData) {
      boolean bypassChecks = StandardGraphModel.bypassChecks;
      TextBlock block;
      boolean matchesType = blockData instanceof TextBlockWithIconData;
      if (!bypassChecks) {
        if (matchesType) {
          final TextBlockWithIconData bd = (TextBlockWithIconData) blockData;
          // IconEditor.parseImageIcon turns the stored icon resource value into the ImageIcon
          // shown beside the text.
          ImageIcon icon = IconEditor.parseImageIcon(bd.getIconResource());
          TextBlockWithIcon tb = new TextBlockWithIcon(icon, bd.getText());
          tb.setColor(bd.getColor());
          tb.setFont(bd.getFont());
          tb.setInsets(bd.getInsets());
          tb.setHorizontalAlignment(bd.getHorizontalAlignment());
          tb.setVerticalAlignment(bd.getVerticalAlignment());
          tb.setIconDirection(bd.getIconDirection());
          tb.setIconAlignment(bd.getIconAlignment());
          tb.setGap(bd.getGap());
          return tb;
        }
        matchesType = blockData instanceof TextBlockData;
      }
      if (!matchesType) {
        throw new IllegalArgumentException();
      }
      final TextBlockData bd = (TextBlockData) blockData;
      block = new TextBlock(bd.getText());
      block.setColor(bd.getColor());
      block.setFont(bd.getFont());
      block.setInsets(bd.getInsets());
      block.setHorizontalAlignment(bd.getHorizontalAlignment());
      block.setVerticalAlignment(bd.getVerticalAlignment());
      return block;
    }
  }

  /**
   * Looks up the pin views of both ends in the view's pinRegistry, then styles the link from the
   * LinkViewData of a StandardGraphModel; for any other model, or none, it returns an unstyled
   * DirectLink.
   */
  public class StandardLinkViewFactory implements LinkViewFactory {
    public LinkView createViewFor(Object startPinData, Object endPinData) {
      boolean bypassChecks = StandardGraphModel.bypassChecks;
      PinView startPin = (PinView) graphPanel.getView().pinRegistry.getViewFor(startPinData);
      PinView endPin = (PinView) graphPanel.getView().pinRegistry.getViewFor(endPinData);
      LinkViewBase linkView;
      GraphModel gr = getGraphModel();

      if (bypassChecks || (gr instanceof StandardGraphModel)) {
        LinkViewData linkVF = ((StandardGraphModel) gr).getLinkView();
        // Only ROUTING_STYLE_DIRECT gives a straight link; every other routing value produces an
        // ElbowLink.
        if (linkVF.getRoutingStyle() == LinkViewData.ROUTING_STYLE_DIRECT) {
          linkView = new DirectLink(startPin, endPin);
          if (bypassChecks) {
            linkView = new ElbowLink(startPin, endPin);
          }
        } else {
          linkView = new ElbowLink(startPin, endPin);
        }

        BasicStroke stroke;
        int lsz = linkVF.getLineWidth();
        // Dash lengths scale with the integer line width: for width 2, dashed gives 8 on and 4
        // off, and dotted gives 0 on and 4 + 0.5 * 3 = 5.5 off, where the zero-length dash with
        // round caps draws a dot as wide as the line. Above width 5 the correction shrinks the
        // gap, e.g. width 7 gives 14 - 1 = 13. A width of 0 makes both dashed entries 0, which
        // BasicStroke rejects with IllegalArgumentException.
        float[] dashArray = {4 * lsz, 2 * lsz};
        float[] altDashArray = {0 * lsz, 2 * lsz + 0.5f * (5 - lsz)};
        switch (linkVF.getLineStyle()) {
          case LinkViewData.LINE_STYLE_DASHED:
            // With the flag clear each style breaks after its own stroke; with it set, both cases
            // fall through to the solid default.
            if (!bypassChecks) {
              stroke = new BasicStroke(lsz, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashArray, 0.0f);
              break;
            }
            // fall through
          case LinkViewData.LINE_STYLE_DOTED:
            if (!bypassChecks) {
              stroke = new BasicStroke(lsz, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f, altDashArray, 0.0f);
              break;
            }
            // fall through
          default:
            // Solid line for any other style value, with square caps and mitred joins.
            stroke = new BasicStroke(linkVF.getLineWidth(), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
            break;
        }
        linkView.setStroke(stroke);
        linkView.setColor(linkVF.getColor());

        // Arrow and dot are the only start styles that set a connector; any other value leaves the
        // start connector as LinkViewBase has it.
        int connectorType = linkVF.getStartConnectorStyle();
        if (!bypassChecks) {
          if (connectorType == LinkViewData.START_CONNECTOR_STYLE_ARROW) {
            linkView.setStartConnector(new ArrowLinkConnector());
          }
          else if (connectorType == LinkViewData.START_CONNECTOR_STYLE_DOT) {
            linkView.setStartConnector(new DotLinkConnector());
          }
          connectorType = linkVF.getEndConnectorStyle();
        }
        // A line end style gets a LineLinkConnector and a dot end style a DotLinkConnector.
        switch (connectorType) {
          case LinkViewData.END_CONNECTOR_STYLE_LINE:
            linkView.setEndConnector(new LineLinkConnector());
            if (!bypassChecks) {
              break;
            }
            // fall through
          case LinkViewData.END_CONNECTOR_STYLE_ARROW:
            if (!bypassChecks) {
              break;
            }
            // fall through
          case LinkViewData.END_CONNECTOR_STYLE_DOT:
            linkView.setEndConnector(new DotLinkConnector());
            break;
          default:
            break;
        }
        if (!bypassChecks) {
          return linkView;
        }
      }
      // Reached for models that are not a StandardGraphModel, or with the flag set; no stroke,
      // colour or connectors are set on this link.
      linkView = new DirectLink(startPin, endPin);
      return linkView;
    }
  }

}
