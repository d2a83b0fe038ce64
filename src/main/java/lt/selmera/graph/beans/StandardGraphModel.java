/*
 * Keeps an editable graph as a list of node view data, a list of named node-type templates and one
 * shared link view. New nodes are made by cloning a template's view data, while links live in the
 * connection lists of pins and simple rectangular nodes rather than in the model. Node and link
 * events go out through the fire methods inherited from AbstractGraphModel. Changes to the
 * template list and the link view go to PropertyChangeListeners instead. The nested drag strategy
 * checks link ends, edits connections and then calls the static notify helpers so that the model
 * fires link events.
 */
package lt.selmera.graph.beans;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import lt.selmera.graph.AbstractGraphModel;
import lt.selmera.graph.beans.data.LinkViewData;
import lt.selmera.graph.beans.data.NodeType;
import lt.selmera.graph.beans.data.NodeViewData;
import lt.selmera.graph.beans.data.PinViewData;
import lt.selmera.graph.beans.data.RectangularNodeData;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;
import lt.selmera.graph.plugins.LinkDragStrategy;

/**
 * Nodes keep their insertion order, and getNodes walks them in that order.
 */
public class StandardGraphModel extends AbstractGraphModel implements Serializable {
    /**
     * Collection, pilnas objektu.
     */
    private ArrayList<NodeViewData> nodes;
    /**
     * Collection'as, pilnas objektu.
     */
    private ArrayList<NodeType> nodeTypes;
    /**
     * Bendras nuorodos vaizdas
     */
    private LinkViewData linkView;
    private static final String EMPTY_PREFIX;
    private static final String EMPTY_SUFFIX;
    /**
     * Listeners registered here receive only the "nodeTypes" and "linkView" changes; node and link
     * events use the base class mechanism.
     */
    private PropertyChangeSupport changeSupport;
    public static boolean bypassChecks;
    
    static {
	EMPTY_PREFIX = "";
	EMPTY_SUFFIX = "";
    }

    /**
     * Sukuria nauja modeli
     */
    public StandardGraphModel() {
	// The collections and the link view start empty or new, so the getters never return null
	// unless a setter is given null.
	super();
	this.linkView = new LinkViewData();
	this.nodeTypes = new ArrayList();
	this.nodes = new ArrayList();
	this.changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Returns the live list, so adding templates to it changes what addNode can find without
     * firing any property event.
     */
    public ArrayList getNodeTypes() {
	return nodeTypes;
    }

    /**
     * PropertyChangeSupport skips the event when the old and new values are equal and non-null;
     * because ArrayList equality compares contents, a new list with the same templates fires
     * nothing.
     */
    public void setNodeTypes(ArrayList nodeTypes) {
	ArrayList oldValue = this.nodeTypes;
	this.nodeTypes = nodeTypes;
	this.changeSupport.firePropertyChange("nodeTypes", oldValue, this.nodeTypes);
    }

    public LinkViewData getLinkView() {
	return linkView;
    }

    public void setLinkView(LinkViewData linkView) {
	LinkViewData oldValue = this.linkView;
	this.linkView = linkView;
	this.changeSupport.firePropertyChange("linkView", oldValue, linkView);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
	this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
	this.changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * The first template whose name equals nodeTypeId wins, and its view data is cloned so the
     * template itself stays unchanged. SimpleRectangularNodeData is tested before
     * RectangularNodeData, and any other template type throws IllegalArgumentException.
     */
    public Object addNode(String nodeTypeId) {
	NodeViewData node = null;
	for (Iterator it = this.nodeTypes.iterator(); it.hasNext();) {
	    NodeType nodeType = (NodeType) it.next();
	    if (nodeType.getName().equals(nodeTypeId)) {
		NodeViewData original = nodeType.getNodeViewData();
		if (original instanceof SimpleRectangularNodeData) {
		    node = (SimpleRectangularNodeData) ((SimpleRectangularNodeData) original).clone();
		} else if (original instanceof RectangularNodeData) {
		    node = (RectangularNodeData) ((RectangularNodeData) original).clone();
		} else {
		    throw new IllegalArgumentException(decryptString(""));
		}
		break;
	    }
	}
	// When no name matches, node stays null, so nothing is added, no event fires and null is
	// returned.
	if (node != null) {
	    this.nodes.add(node);
	    fireNodeAdded(node);
	}
	return node;
    }

    /**
     * No duplicate check is made: adding the same object twice stores it twice and fires two
     * events.
     */
    public Object addNode(NodeViewData node) {
	this.nodes.add(node);
	fireNodeAdded(node);
	return node;
    }

    /**
     * Matching uses equals, only the first equal entry is removed, and the event fires after
     * removal; a node that is not present is silently ignored.
     */
    public void removeNode(Object node) {
	if (nodes.contains(node)) {
	    nodes.remove(nodes.indexOf(node));
	    fireNodeRemoved(node);
	}
    }

    /**
     * Only fires a change event for a node already in the list; the node's data is not touched
     * here.
     */
    public void updateNode(Object node) {
	if (nodes.contains(node)) {
	    fireNodeChanged(node);
	}
    }

    /**
     * An empty list returns without firing any events.
     */
    public void removeAllNodes() {
	if (nodes.isEmpty()) {
	    return;
	}
	// Every removal event fires before any node is taken out, so listeners still find all nodes in
	// the list during their callbacks.
	for (Iterator it = nodes.iterator(); it.hasNext();) {
	    fireNodeRemoved(it.next());
	}
	for (int i = nodes.size() - 1; i >= 0; i--) {
	    this.nodes.remove(i);
	}
    }

    @Override
    public Iterator getNodes() {
	return nodes.iterator();
    }

    @Override
    public Iterator getLinksFrom(Object node) {
	if (node instanceof SimpleRectangularNodeData) {
	    return ((SimpleRectangularNodeData) node).getConnections();
	} else if (node instanceof PinViewData) {
	    return ((PinViewData) node).getConnections();
	} else {
	    return Collections.EMPTY_LIST.iterator();
	}
    }

    /**
     * Each call builds a fresh strategy bound to this model.
     */
    public LinkDragStrategy getLinkStrategy() {
	return new StandardLinkDragStrategy(this);
    }

    /**
     * These helpers let the drag strategy make the model fire link events once a connection list
     * has been changed.
     */
    static void notifyLinkAdded(StandardGraphModel graphModel, Object from, Object to) {
	graphModel.fireLinkAdded(from, to);
    }

    static void notifyLinkRemoved(StandardGraphModel graphModel, Object from, Object to) {
	graphModel.fireLinkRemoved(from, to);
    }

    // XOR with a repeating five-value key
    private static String decryptString(String src) {
	char[] raw = src.toCharArray();
	int length = raw.length;
	int i = 0;
	while (i < length) {
	    int key;
	    switch (i % 5) {
	    case 0:
		key = 103;
		break;
	    case 1:
		key = 17;
		break;
	    case 2:
		key = 96;
		break;
	    case 3:
		key = 19;
		break;
	    default:
		key = 78;
		break;
	    }
	    raw[i] = (char) (raw[i] ^ key);
	    i++;
	}
	return new String(raw);
    }

    /**
     * Only pins (PinViewData) and SimpleRectangularNodeData are accepted as link ends; anything
     * else makes a method throw IllegalArgumentException.
     */
    public static class StandardLinkDragStrategy implements LinkDragStrategy {

	private final StandardGraphModel graphModel;

	public StandardLinkDragStrategy(StandardGraphModel graphModel) {
	    this.graphModel = graphModel;
	}

	/**
	 * An origin is valid exactly when its output is enabled.
	 */
	public boolean isValidOriginPin(Object node) {
	    if (node instanceof PinViewData) {
		return ((PinViewData) node).isOutputEnabled();
	    } else if (node instanceof SimpleRectangularNodeData) {
		return ((SimpleRectangularNodeData) node).isOutputEnabled();
	    } else {
		throw new IllegalArgumentException(decryptString(""));
	    }
	}

	/**
	 * The target is checked before the origin. The target is valid only if input is enabled and
	 * its owning node differs by identity from the origin's owning node, so two pins on one node
	 * give false.
	 */
	public boolean isValidTargetPin(Object orig, Object node) {
	    boolean isTargetPinInputEnabled;
	    NodeViewData targetParentNode;
	    if (node instanceof PinViewData) {
		PinViewData targetPin = ((PinViewData) node);
		isTargetPinInputEnabled = targetPin.isInputEnabled();
		targetParentNode = targetPin.getParentNode();
	    } else if (node instanceof SimpleRectangularNodeData) {
		SimpleRectangularNodeData targetNode = ((SimpleRectangularNodeData) node);
		isTargetPinInputEnabled = targetNode.isInputEnabled();
		targetParentNode = targetNode.getNode();
	    } else {
		throw new IllegalArgumentException(decryptString(""));
	    }
	    NodeViewData targetStartNode;
	    if (orig instanceof PinViewData) {
		targetStartNode = ((PinViewData) orig).getParentNode();
	    } else if (orig instanceof SimpleRectangularNodeData) {
		targetStartNode = ((SimpleRectangularNodeData) orig).getNode();
	    } else {
		throw new IllegalArgumentException(decryptString(""));
	    }
	    return (targetStartNode != targetParentNode && isTargetPinInputEnabled);
	}

	/**
	 * The connection is stored only on the from side, and the event fires after it. An unsupported
	 * pair throws before anything changes. This method does not itself call isValidOriginPin or
	 * isValidTargetPin.
	 */
	public void addLink(Object from, Object to) {
	    if (from instanceof PinViewData) {
		if (to instanceof PinViewData) {
		    ((PinViewData) from).addConection(((PinViewData) to));
		    StandardGraphModel.notifyLinkAdded(graphModel, from, to);
		    return;
		} else if (to instanceof SimpleRectangularNodeData) {
		    ((PinViewData) from).addConection(((SimpleRectangularNodeData) to));
		    StandardGraphModel.notifyLinkAdded(graphModel, from, to);
		    return;
		}
	    } else if (from instanceof SimpleRectangularNodeData) {
		if (to instanceof PinViewData) {
		    ((SimpleRectangularNodeData) from).addConection(((PinViewData) to));
		    StandardGraphModel.notifyLinkAdded(graphModel, from, to);
		    return;
		} else if (to instanceof SimpleRectangularNodeData) {
		    ((SimpleRectangularNodeData) from).addConection(((SimpleRectangularNodeData) to));
		    StandardGraphModel.notifyLinkAdded(graphModel, from, to);
		    return;
		}
	    }
	    throw new IllegalArgumentException(decryptString(""));
	}

	/**
	 * Mirrors addLink; the removal event fires whenever removeConection returns, whatever its
	 * effect.
	 */
	public void removeLink(Object from, Object to) {
	    if (from instanceof PinViewData) {
		if (to instanceof PinViewData) {
		    ((PinViewData) from).removeConection(((PinViewData) to));
		    StandardGraphModel.notifyLinkRemoved(graphModel, from, to);
		    return;
		} else if (to instanceof SimpleRectangularNodeData) {
		    ((PinViewData) from).removeConection(((SimpleRectangularNodeData) to));
		    StandardGraphModel.notifyLinkRemoved(graphModel, from, to);
		    return;
		}
	    } else if (from instanceof SimpleRectangularNodeData) {
		if (to instanceof PinViewData) {
		    ((SimpleRectangularNodeData) from).removeConection(((PinViewData) to));
		    StandardGraphModel.notifyLinkRemoved(graphModel, from, to);
		    return;
		} else if (to instanceof SimpleRectangularNodeData) {
		    ((SimpleRectangularNodeData) from).removeConection(((SimpleRectangularNodeData) to));
		    StandardGraphModel.notifyLinkRemoved(graphModel, from, to);
		    return;
		}
	    }
	    throw new IllegalArgumentException(decryptString(""));
	}

	// XOR with a repeating five-value key
	private static String decryptString(String src) {
	    char[] raw = src.toCharArray();
	    int length = raw.length;
	    int i = 0;
	    while (i < length) {
		int key;
		switch (i % 5) {
		case 0:
		    key = 86;
		    break;
		case 1:
		    key = 71;
		    break;
		case 2:
		    key = 43;
		    break;
		case 3:
		    key = 30;
		    break;
		default:
		    key = 14;
		    break;
		}
		raw[i] = (char) (raw[i] ^ key);
		i++;
	    }
	    return new String(raw);
	}
    }
}
