/*
 * When a watched view is disposed, finds the data object the registry maps to that view and asks
 * the registry to drop its view. Views without a mapped object are ignored.
 */
package lt.selmera.graph.view;

class ViewRegistryListener extends ViewObjectListenerAdapter
{

    private final ViewRegistry registry;

    ViewRegistryListener(ViewRegistry viewregistry)
    {
        registry = viewregistry;
    }

    public void viewDisposed(ViewObject viewobject)
    {
        Object data = ViewRegistry.objectsByView(registry).get(viewobject);
        if(data != null)
        {
            registry.removeViewFor(data);
        }
    }
}
