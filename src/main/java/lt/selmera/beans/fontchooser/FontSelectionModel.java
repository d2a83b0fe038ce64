package lt.selmera.beans.fontchooser;

import java.awt.Font;

import javax.swing.colorchooser.ColorSelectionModel;

/**
 * A colour selection model that holds a selected font as well.
 */
public interface FontSelectionModel extends ColorSelectionModel {
    public Font getSelectedFont();

    public void setSelectedFont(Font font);
}
