/*
 * Forwards each action event, with its panel, to LinkViewEditorPanel.dispatchStartConnectorChanged
 * and keeps no state of its own at all.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkViewStartConnectorAction implements ActionListener {
    private final LinkViewEditorPanel panel;

    LinkViewStartConnectorAction(LinkViewEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        LinkViewEditorPanel.dispatchStartConnectorChanged(panel, e);
    }
}
