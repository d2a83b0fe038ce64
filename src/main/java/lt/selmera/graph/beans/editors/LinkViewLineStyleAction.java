/*
 * Forwards each action event, with its panel, to LinkViewEditorPanel.dispatchLineStyleChanged and
 * keeps no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkViewLineStyleAction implements ActionListener {
    private final LinkViewEditorPanel panel;

    LinkViewLineStyleAction(LinkViewEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        LinkViewEditorPanel.dispatchLineStyleChanged(panel, e);
    }
}
