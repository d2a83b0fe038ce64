package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarAddAction implements ActionListener {
    private final InsetsDialog panel;

    ToolbarAddAction(InsetsDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        InsetsDialog.handleOk(panel, e);
    }
}
