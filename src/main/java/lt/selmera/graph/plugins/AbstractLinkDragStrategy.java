/*
 * Base link-drag strategy that lets any pin start a link and accepts any target except the origin
 * pin itself, leaving link creation and removal to subclasses.
 */
package lt.selmera.graph.plugins;

public abstract class AbstractLinkDragStrategy implements LinkDragStrategy
{
    public boolean isValidOriginPin(Object modelPin)
    {
        return true;
    }

    public boolean isValidTargetPin(Object modelOrigin, Object modelTarget)
    {
        return !modelOrigin.equals(modelTarget);
    }

    public abstract void addLink(Object modelOrigin, Object modelTarget);

    public abstract void removeLink(Object modelOrigin, Object modelTarget);
}
