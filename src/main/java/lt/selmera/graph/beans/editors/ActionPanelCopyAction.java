package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionPanelCopyAction implements ActionListener {
    private final LinkViewEditorPanel panel;

    ActionPanelCopyAction(LinkViewEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        LinkViewEditorPanel.dispatchEndConnectorChanged(panel, e);
    }
}
