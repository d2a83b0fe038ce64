/*
 * Keeps a list of key listeners and mirrors it onto the graph view the plugin is installed on.
 * Listeners added while installed are attached at once, and install and uninstall attach or detach
 * the whole list. addKeyListener skips a listener already in the list, so the view does not get it
 * twice through that method.
 */
package lt.selmera.graph.plugins;

import java.awt.event.KeyListener;
import java.util.ArrayList;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;

public class KeyListenerManager extends AbstractGraphViewPlugin
{
    private final ArrayList keyListeners = new ArrayList();

    public KeyListenerManager()
    {
    }

    public KeyListenerManager(KeyListener k)
    {
        keyListeners.add(k);
    }

    public void addKeyListener(KeyListener k)
    {
        if (!keyListeners.contains(k))
        {
            keyListeners.add(k);
            GraphView graphView = getGraphView();
            // With no graph view set yet, the listener is only stored; install attaches it later.
            if (graphView != null)
                graphView.addKeyListener(k);
        }
    }

    public void removeKeyListener(KeyListener k)
    {
        if (keyListeners.contains(k))
        {
            GraphView graphView = getGraphView();
            if (graphView != null)
                graphView.removeKeyListener(k);
            keyListeners.remove(k);
        }
    }

    public void install(GraphView graphView)
    {
        super.install(graphView);
        for (int i = 0; i < keyListeners.size(); i++)
            graphView.addKeyListener((KeyListener) keyListeners.get(i));
    }

    public void uninstall(GraphView graphView)
    {
        // Every stored listener is detached, including ones added before install, since install
        // attached all of them.
        for (int i = 0; i < keyListeners.size(); i++)
            graphView.removeKeyListener((KeyListener) keyListeners.get(i));
        super.uninstall(graphView);
    }
}
