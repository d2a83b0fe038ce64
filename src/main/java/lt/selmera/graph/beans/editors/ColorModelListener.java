/*
 * Forwards each colour change to a TransparentColorPropertyEditor by passing the selected colour
 * to its setValue. The listener must be registered on a ColorSelectionModel, because the event
 * source is cast to one.
 */
package lt.selmera.graph.beans.editors;

import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ColorModelListener implements ChangeListener {
    private final TransparentColorPropertyEditor editor;

    ColorModelListener(TransparentColorPropertyEditor editor) {
        this.editor = editor;
    }

    public void stateChanged(ChangeEvent e) {
        ColorSelectionModel model = (ColorSelectionModel) e.getSource();
        editor.setValue(model.getSelectedColor());
    }
}
