package lt.selmera.graph.beans.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OwnerFocusLostForwarder extends FocusAdapter {
    private final TextBlockEditor owner;

    OwnerFocusLostForwarder(TextBlockEditor owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent e) {
        TextBlockEditor.callCommitGap(owner, e);
    }
}
