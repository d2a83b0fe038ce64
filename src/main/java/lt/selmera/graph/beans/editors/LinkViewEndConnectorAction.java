/*
 * Forwards each action event, with its panel, to LinkViewEditorPanel.dispatchEndConnectorChanged
 * and keeps no state of its own at all.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkViewEndConnectorAction implements ActionListener {
    private final LinkViewEditorPanel panel;

    LinkViewEndConnectorAction(LinkViewEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        LinkViewEditorPanel.dispatchEndConnectorChanged(panel, e);
    }
}
