/*
 * Cancels editing on the colour cell editor it was made with whenever its action fires; it never
 * reads a colour.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorChooserCancelListener implements ActionListener {
    private final ColorCellEditor editor;

    ColorChooserCancelListener(ColorCellEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        ColorCellEditor.cancelEditing(editor);
    }
}
