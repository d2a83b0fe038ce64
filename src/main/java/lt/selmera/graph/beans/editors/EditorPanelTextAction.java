/*
 * Accepts the block held by the NodeEditorDialog's body editor only if it is a
 * TextBlockWithIconData or a TextBlockData. For such a block it relabels the dialog's icon-text
 * button, stores the block in the dialog's node data and refreshes the preview; any other block
 * ends in an IllegalArgumentException.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lt.selmera.graph.beans.data.BodyBlockData;
import lt.selmera.graph.beans.data.TextBlockData;
import lt.selmera.graph.beans.data.TextBlockWithIconData;

class EditorPanelTextAction implements ActionListener {
    private final NodeEditorDialog panel;

    EditorPanelTextAction(NodeEditorDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        boolean done = IconEditor.skipChecks;
        BodyBlockData editedObject = NodeEditorDialog.getBodyEditor(panel).getBlock();
        boolean matches = editedObject instanceof TextBlockWithIconData;
        if (!done) {
            if (matches) {
                NodeEditorDialog.getIconTextButton(panel).setText(decodeText(""));
                if (!done) {
                    NodeEditorDialog.getNodeDataOf(panel).setBodyBlockData(editedObject);
                    panel.updatePreview();
                    return;
                }
            }
            // This second type test runs only when the block is not a TextBlockWithIconData, so a
            // plain TextBlockData takes the branch below.
            matches = editedObject instanceof TextBlockData;
        }
        if (matches) {
            NodeEditorDialog.getIconTextButton(panel).setText(decodeText(""));
            if (!done) {
                NodeEditorDialog.getNodeDataOf(panel).setBodyBlockData(editedObject);
                panel.updatePreview();
                return;
            }
        }
        // Reached by any other block type, including null, because instanceof is false for null.
        // It is also reached whenever IconEditor.skipChecks is set, since neither branch then
        // stores the block.
        throw new IllegalArgumentException();
    }

    /**
     * Decodes an obfuscated string literal
     */
    private static String decodeText(String plain) {
        // Returns a string of the input's length in which each character is XORed with one of five
        // fixed keys, chosen by index modulo 5; applying it twice restores the input.
        char[] message = plain.toCharArray();
        int i = 0;
        while (i < message.length) {
            char pattern;
            switch (i % 5) {
                case 0: pattern = 68; break;
                case 1: pattern = 97; break;
                case 2: pattern = 26; break;
                case 3: pattern = 117; break;
                default: pattern = 51; break;
            }
            message[i] = (char) (message[i] ^ pattern);
            i++;
        }
        return new String(message);
    }
}
