/*
 * Forwards each action event, with its panel, to LinkViewEditorPanel.dispatchColorChanged and
 * keeps no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkViewColorAction implements ActionListener {
    private final LinkViewEditorPanel panel;

    LinkViewColorAction(LinkViewEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        LinkViewEditorPanel.dispatchColorChanged(panel, e);
    }
}
