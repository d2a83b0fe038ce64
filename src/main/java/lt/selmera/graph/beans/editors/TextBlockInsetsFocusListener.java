/*
 * Extends FocusAdapter, so only focusLost is handled: each loss of focus goes to
 * callCommitInsetsOnFocus, and gaining focus does nothing.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TextBlockInsetsFocusListener extends FocusAdapter {
    private final TextBlockEditor owner;

    TextBlockInsetsFocusListener(TextBlockEditor owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent e) {
        TextBlockEditor.callCommitInsetsOnFocus(owner, e);
    }
}
