package lt.selmera.graph.view;

/**
 * Creates the view of a model node.
 */
public interface NodeViewFactory
{
    public NodeView createViewFor(Object node);
}
