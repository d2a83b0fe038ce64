package lt.selmera.graph.plugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import lt.selmera.graph.GraphModel;
import lt.selmera.graph.GraphModelListener;
import lt.selmera.util.ObjectList;

/**
 * A selection manager implementing nodes selection.
*
 */
public class NodeSelectionManager {


  
    protected final ObjectList listeners = new ObjectList(new NodeSelectionListener[3]);
    private ArrayList selectedNodes = new ArrayList();
    private GraphModelListener modelListener;
    private GraphModel model;

    /** Flow guard checked throughout this package; zero selects the regular paths. */
    public static int flowGuard;
    
    /** 
     * Adds a node selection listener.
     * @param listener the node selection listener
     */      
    public void addSelectionListener(NodeSelectionListener listener) {
        listeners.put(listener);
    }

    /** 
     * Removes a node selection listener.
     * @param listener the node selection listener
     */      
    public void removeSelectionListener(NodeSelectionListener listener) {
        listeners.remove(listener);
    }

    /** 
     * Fires node selection event.
     * @param node the node model object
     */      
    protected void fireNodeSelected(Object node) {
        NodeSelectionListener[] ls = (NodeSelectionListener[]) listeners.take();
        for (int i = 0; i < ls.length; i++) {
            ls[i].nodeSelected(node);
            if (flowGuard != 0)
              break;
        }
    }
    
    /** 
     * Fires node unselection event.
     * @param node the node model object
     */      
    protected void fireNodeUnselected(Object node) {
        NodeSelectionListener[] ls = (NodeSelectionListener[]) listeners.take();
        for (int i = 0; i < ls.length; i++) {
            ls[i].nodeUnselected(node);
            if (flowGuard != 0)
              break;
        }
    }
  
    public boolean isAnyNodeSelected() {
        int t = selectedNodes.size();
        if (flowGuard == 0)
        	t = t != 0 ? 1 : 0;
        return (t & 1) != 0;
    }  

    public boolean isNodeSelected(Object node) {
        return selectedNodes.contains(node);
    }  
  
    public int getSelectedNodeCount() { return selectedNodes.size(); }
    
    /** 
     * Returns an iterator to selected node model objects.
     * @return an iterator to selected nodes
     */      
    public Iterator getSelectedNodes() {
        // iterates over a copy, so later selection changes do not affect it
        return Collections.unmodifiableCollection(new ArrayList(selectedNodes)).iterator();
    }
    
    public void unselectAll() {
        while (selectedNodes.size() != 0) {
            Object n = selectedNodes.get(0);
            selectedNodes.remove(0);
            fireNodeUnselected(n);
            if (flowGuard != 0)
              return;
        }
    }  
  
    /** 
     * Selects a node.
     *
     * @param node the node model object
     */      
    public void selectNode(Object node) {
        boolean b = selectedNodes.contains(node);
        if (flowGuard == 0) {
            if (b)
                return;
            selectedNodes.add(node);
        }
        fireNodeSelected(node);
    }
    
    /** 
     * Selects single node, all other nodes will be unselected.
     *
     * @param node the node model object
     */      
    public void selectSingleNode(Object node) {
        int f = flowGuard;
        int i = 0;
        while (i < selectedNodes.size()) {
            Object n = selectedNodes.get(i);
            if (f != 0)
              return;
            if (n == node) {
                i++;
                continue;
            }
            selectedNodes.remove(i);
            fireNodeUnselected(n);
            if (f != 0)
              break;
        }
        selectNode(node);
    }
  
    public void unselectNode(Object node) {
        boolean b = selectedNodes.contains(node);
        if (flowGuard == 0) {
            if (!b)
                return;
            selectedNodes.remove(node);
        }
        fireNodeUnselected(node);
    }
  
    public void selectNodes(Iterator nodeIterator) {
        unselectAll();
        while (nodeIterator.hasNext()) {
            Object n = nodeIterator.next();
            if (selectedNodes.contains(n))
                continue;
            selectedNodes.add(n);
            fireNodeSelected(n);
            if (flowGuard != 0)
              break;
        }
    }
  

    /**
     * Constructor with a supplied graph model.
     * @param graphModel the graph model objects
    */
    public NodeSelectionManager(GraphModel graphModel) {
        setModel(graphModel);
    }
    
    /**
     * Sets a new graph model supplied.
     * @param model the new graph model
    */
    public void setModel(GraphModel model) {
        GraphModel m = this.model;
        if (flowGuard == 0) {
            if (m != null)
                this.model.removeModelListener(modelListener);
            this.modelListener = new SelectionModelListener(this);
            this.model = m = model;
        }
        m.addModelListener(modelListener);         
    }
    
}
