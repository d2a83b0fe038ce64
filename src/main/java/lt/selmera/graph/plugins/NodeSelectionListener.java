package lt.selmera.graph.plugins;

/**
 * Listener for the nodes a NodeSelectionManager selects and unselects.
 */
public interface NodeSelectionListener {
    public void nodeSelected(Object node);

    public void nodeUnselected(Object node);
}
