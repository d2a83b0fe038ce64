/*
 * Forwards each action event, with its panel, to LinkViewEditorPanel.dispatchLineWidthChanged and
 * keeps no state of its own.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkViewLineWidthAction implements ActionListener {
    private final LinkViewEditorPanel panel;

    LinkViewLineWidthAction(LinkViewEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        LinkViewEditorPanel.dispatchLineWidthChanged(panel, e);
    }
}
