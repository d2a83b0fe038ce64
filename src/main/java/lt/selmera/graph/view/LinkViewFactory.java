package lt.selmera.graph.view;

/**
 * Creates the view of a link between two model pins.
 */
public interface LinkViewFactory
{
    public LinkView createViewFor(Object originPin, Object targetPin);
}
