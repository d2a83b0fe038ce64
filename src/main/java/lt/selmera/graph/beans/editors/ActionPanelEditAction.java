package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionPanelEditAction implements ActionListener {
    private final LinkViewEditorPanel panel;

    ActionPanelEditAction(LinkViewEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        LinkViewEditorPanel.dispatchColorChanged(panel, e);
    }
}
