/*
 * Forwards each action event, with its panel, to LinkViewEditorPanel.dispatchRoutingChanged and
 * keeps no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkViewRoutingAction implements ActionListener {
    private final LinkViewEditorPanel panel;

    LinkViewRoutingAction(LinkViewEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        LinkViewEditorPanel.dispatchRoutingChanged(panel, e);
    }
}
