/*
 * Opens an IconEditor from a StringCellEditor: each action copies the cell's current text into the
 * editor, positions the editor relative to the cell's button and then shows it.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowIconEditorAction implements ActionListener {
    private final StringCellEditor browser;
    private final IconEditor editor;

    ShowIconEditorAction(StringCellEditor browser, IconEditor editor) {
        this.browser = browser;
        this.editor = editor;
    }

    /**
     * Displays dialog
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        editor.setValue(StringCellEditor.getText(browser));
        editor.setLocationRelativeTo(StringCellEditor.getButton(browser));
        editor.show();
    }
}
