/*
 * When the watched component loses focus, calls TextBlockEditor.callCommitGap; gaining focus does
 * nothing.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TextBlockGapFocusListener extends FocusAdapter {
    private final TextBlockEditor owner;

    TextBlockGapFocusListener(TextBlockEditor owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent e) {
        TextBlockEditor.callCommitGap(owner, e);
    }
}
