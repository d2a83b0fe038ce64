/*
 * On each action, it loads the colour chooser with the cell editor's current colour and then shows
 * the dialog.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

class ColorActionListener implements ActionListener {
    private final ColorCellEditor editor;
    private final JColorChooser chooser;
    private final JDialog dialog;

    ColorActionListener(ColorCellEditor editor, JColorChooser chooser, JDialog dialog) {
        this.editor = editor;
        this.chooser = chooser;
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        // Setting the colour first makes the dialog open on the value being edited rather than the
        // last one picked.
        chooser.setColor(ColorCellEditor.getColor(editor));
        dialog.setVisible(true);
    }
}
