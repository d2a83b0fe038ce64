package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarRemoveAction implements ActionListener {
    private final InsetsDialog panel;

    ToolbarRemoveAction(InsetsDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        InsetsDialog.handleCancel(panel, e);
    }
}
