/*
 * Window listener that forwards the closing event of its TextBlockEditor to
 * TextBlockEditor.callOnWindowClosing; all other window events keep WindowAdapter's empty
 * defaults.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OwnerWindowCloser extends WindowAdapter {
    private final TextBlockEditor owner;

    OwnerWindowCloser(TextBlockEditor owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        TextBlockEditor.callOnWindowClosing(owner, e);
    }
}
