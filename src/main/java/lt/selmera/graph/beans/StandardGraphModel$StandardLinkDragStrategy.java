package lt.selmera.graph.beans;

import lt.selmera.graph.beans.data.NodeViewData;
import lt.selmera.graph.beans.data.PinViewData;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;
import lt.selmera.graph.plugins.LinkDragStrategy;

public class StandardGraphModel$StandardLinkDragStrategy implements LinkDragStrategy {

 private final StandardGraphModel graphModel;

 public StandardGraphModel$StandardLinkDragStrategy(StandardGraphModel graphModel) {
     this.graphModel = graphModel;
 }

 public boolean isValidOriginPin(Object node) {
     if (node instanceof PinViewData) {
	return ((PinViewData) node).isOutputEnabled();
     } else if (node instanceof SimpleRectangularNodeData) {
	return ((SimpleRectangularNodeData) node).isOutputEnabled();
     } else {
	throw new IllegalArgumentException(decryptString(""));
     }
 }

 public boolean isValidTargetPin(Object orig, Object node) {
     boolean isTargetPinInputEnabled;
     NodeViewData targetParentNode;
     if (node instanceof PinViewData) {
	PinViewData tmp = ((PinViewData) node);
	 isTargetPinInputEnabled = tmp.isInputEnabled();
	 targetParentNode = tmp.getParentNode();
     } else if (node instanceof SimpleRectangularNodeData) {
	SimpleRectangularNodeData tmp = ((SimpleRectangularNodeData) node);
	 isTargetPinInputEnabled = tmp.isInputEnabled();
	 targetParentNode = tmp.getNode();
     } else {
	throw new IllegalArgumentException(decryptString(""));
     }
     NodeViewData targetStartNode;
     if (orig instanceof PinViewData) {
	PinViewData tmp = ((PinViewData) orig);
	 targetStartNode = tmp.getParentNode();
     } else if (orig instanceof SimpleRectangularNodeData) {
	SimpleRectangularNodeData tmp = ((SimpleRectangularNodeData) orig);
	 targetStartNode = tmp.getNode();
     } else {
	throw new IllegalArgumentException(decryptString(""));
     }
     return (targetStartNode != targetParentNode && isTargetPinInputEnabled);
 }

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
