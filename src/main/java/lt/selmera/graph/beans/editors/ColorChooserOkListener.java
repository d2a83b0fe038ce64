/*
 * On each action, copies the chooser's colour into the colour cell editor, then stops editing.
 */
package lt.selmera.graph.beans.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

class ColorChooserOkListener implements ActionListener {
    private final ColorCellEditor editor;
    private final JColorChooser chooser;

    ColorChooserOkListener(ColorCellEditor editor, JColorChooser chooser) {
        this.editor = editor;
        this.chooser = chooser;
    }

    public void actionPerformed(ActionEvent e) {
        // The colour is stored before editing stops, so the stop step finds the chosen colour
        // already in place.
        ColorCellEditor.setColor(editor, chooser.getColor());
        ColorCellEditor.stopEditing(editor);
    }
}
