package lt.selmera.graph.view;

/**
 * Creates the view of a visual data model such as SwimLanes.
 */
public interface VisualObjectViewFactory
{
    public ViewObject createViewFor(Object dataModel);
}
