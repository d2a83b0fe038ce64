/*
 * Base for panels placed in a JFontChooser: installing binds the panel to the chooser, builds and
 * refreshes it, then registers a listener on the chooser's font selection model, and uninstalling
 * removes that listener and the chooser. Subclasses supply the widgets and take font and colour
 * pushed in from outside. The first paint runs updateChooser once more, and a package accessor can
 * re-arm that. Model access goes through the installed chooser, so it works only between install
 * and uninstall.
 */
package lt.selmera.beans.fontchooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import lt.selmera.beans.JFontChooser;

public abstract class AbstractFontChooserPanel extends JPanel {
    private JFontChooser chooser;
    private ChangeListener changeListener;
    private boolean chooserPending = true;
    
    // Abstract methods

    public abstract void updateChooser();

    protected abstract void buildChooser();

    public abstract String getDisplayName();

    public abstract Icon getSmallDisplayIcon();

    public abstract Icon getLargeDisplayIcon();
    
    public abstract void setSelectedFont(Font font);
    public abstract void setSelectedColor(Color c);


    // Public Methods

    public void installChooserPanel(JFontChooser enclosingChooser) {
        // A panel serves one chooser at a time; installing again before uninstalling throws.
        if (chooser != null) {
            throw new RuntimeException(decodeString(""));
        }
        chooser = enclosingChooser;
        // Building and the first update both run before the listener is registered on the model.
        buildChooser();
        updateChooser();
        changeListener = new PanelChangeListener(this);
        getFontSelectionModel().addChangeListener(changeListener);
    }

    public void uninstallChooserPanel(JColorChooser enclosingChooser) {
        getFontSelectionModel().removeChangeListener(changeListener);
        chooser = null;
    }

    public FontSelectionModel getFontSelectionModel() {
        return chooser.getSelectionModel();
    }

    protected Color getColorFromModel() {
        return getFontSelectionModel().getSelectedColor();
    }

    protected Font getFontFromModel() {
        return getFontSelectionModel().getSelectedFont();
    }

    /**
     * The deferred update runs on the first paint, or on the first paint after setChooserPending
     * re-arms it, before the panel is drawn.
     */
    public void paint(Graphics graphics) {
        if (chooserPending) {
            updateChooser();
            chooserPending = false;
        }
        super.paint(graphics);
    }

    // XORs each character with a repeating five-value key
    private static String decodeString(String string) {
        // Each character is XORed with the key entry chosen by its position modulo 5, so the
        // result has the input's length and running it twice gives back the input.
        char [] chars = string.toCharArray();
        int idx = 0x0;
        while (idx < chars.length) {
            switch (idx % 0x5) {
            case 0x0:
                chars[idx] = (char) (chars[idx] ^ 0x37); break;
            case 0x1:
                chars[idx] = (char) (chars[idx] ^ 0x70); break;
            case 0x2:
                chars[idx] = (char) (chars[idx] ^ 0x35); break;
            case 0x3:
                chars[idx] = (char) (chars[idx] ^ 0x2c); break;
            default:
                chars[idx] = (char) (chars[idx] ^ 0x1b); break;
            }
            idx++;
        }
        return new String(chars);
    }

    /**
     * Static and shared by every panel; while nonzero, the style switches in the chooser and
     * preview panels fall through.
     */
    public static int guardFlag;

    /**
     * Returns the state it just stored.
     */
    static boolean setChooserPending(AbstractFontChooserPanel p, boolean state) {
            return p.chooserPending = state;
    }


}
