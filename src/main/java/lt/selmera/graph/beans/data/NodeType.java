/*
 * Describes a kind of node: a name, an icon resource string and a NodeViewData template, which
 * defaults to a new SimpleRectangularNodeData. The constructors and setters store references as
 * given. clone gives the copy new String objects and a view data copy made by the concrete class's
 * own clone. decodeString applies a repeating five-character XOR key and supplies the default
 * strings and the exception message.
 */
package lt.selmera.graph.beans.data;

import java.io.Serializable;

public class NodeType extends DataObject implements Cloneable, Serializable {
    private String name = new String(decodeString(""));
    private String iconResource = new String(decodeString(""));
    private NodeViewData nodeViewData = new SimpleRectangularNodeData();

    public NodeType() {
    }

    public NodeType(String name, String iconResource, NodeViewData nodeViewData) {
        this.name = name;
        this.iconResource = iconResource;
        this.nodeViewData = nodeViewData;
    }

    public String getName() {
        return name;
    }

    public void setName(String s) {
        this.name = s;
    }

    public String getIconResource() {
        return iconResource;
    }

    public void setIconResource(String iconResource) {
        this.iconResource = iconResource;
    }

    public NodeViewData getNodeViewData() {
        return nodeViewData;
    }

    public void setNodeViewData(NodeViewData value) {
        this.nodeViewData = value;
    }

    /**
     * Picks the view data copy by runtime class, testing SimpleRectangularNodeData first and then
     * RectangularNodeData. Both extend NodeViewData separately, so at most one test matches. Name
     * and icon must not be null, because new String(null) throws.
     */
    public Object clone() {
        // The shared static mode is read once into i, so every branch below follows one value even
        // if mode changes meanwhile.
        int i = mode;
        NodeType nodeType = new NodeType();
        nodeType.setName(new String(getName()));
        nodeType.setIconResource(new String(getIconResource()));
        NodeViewData viewData = getNodeViewData();
        boolean matches = viewData instanceof SimpleRectangularNodeData;
        // With mode 0, a SimpleRectangularNodeData is cloned, stored in the copy and returned at
        // once.
        if (i == 0) {
            if (matches) {
                viewData = (SimpleRectangularNodeData) ((SimpleRectangularNodeData)viewData).clone();
                if (i == 0) {
                    nodeType.setNodeViewData(viewData);
                    return nodeType;
                }
            }
            // Reached when the view data is not a SimpleRectangularNodeData. The test is redone
            // for the second supported class.
            viewData = getNodeViewData();
            if (i == 0) {
                matches = viewData instanceof RectangularNodeData;
            }
        }
        if (matches) {
            viewData = (RectangularNodeData) ((RectangularNodeData)viewData).clone();
            if (i == 0) {
                nodeType.setNodeViewData(viewData);
                return nodeType;
            }
        }
        // Reached when the view data is null, or is a NodeViewData subclass other than the two
        // handled above.
        throw new IllegalArgumentException(decodeString(""));
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String source) {
        // Each char is XORed with a key chosen by its index modulo 5, so indexes 0 and 5 use the
        // same key. Applying the same key twice gives back the original char.
        char[] result = source.toCharArray();
        int length = result.length;
        int c = 0;
        // atCheck alternates a bound check with a transform step. An empty input returns on the
        // first check. For a length of 1 the flag starts false, so that char is transformed first;
        // the next check then sees c equal to 1 and returns.
        boolean atCheck = length != 1;
        while (true) {
            if (atCheck) {
                if (c >= length)
                    return new String(result);
                atCheck = false;
            } else {
                char savedBit = result[c];
                char tempMask;
                switch (c % 5) {
                    case 0:
                        tempMask = 'h';
                        break;
                    case 1:
                        tempMask = 'S';
                        break;
                    case 2:
                        tempMask = '_';
                        break;
                    case 3:
                        tempMask = '=';
                        break;
                    default:
                        tempMask = '\u007f';
                }
                result[c] = ((char) (savedBit ^ tempMask));
                c++;
                atCheck = length != 0;
            }
        }
    }
}
