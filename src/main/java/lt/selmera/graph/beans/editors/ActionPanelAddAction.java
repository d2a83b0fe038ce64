package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionPanelAddAction implements ActionListener {
    private final LinkViewEditorPanel panel;

    ActionPanelAddAction(LinkViewEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        LinkViewEditorPanel.dispatchRoutingChanged(panel, e);
    }
}
