package lt.selmera.graph.plugins;

/**
 * Decides which pins a dragged link may join, and makes or removes the link in the model.
 */
public interface LinkDragStrategy
{
    public boolean isValidOriginPin(Object modelPin);

    public boolean isValidTargetPin(Object modelOrigin, Object modelTarget);

    public void addLink(Object modelOrigin, Object modelTarget);

    public void removeLink(Object modelOrigin, Object modelTarget);
}
