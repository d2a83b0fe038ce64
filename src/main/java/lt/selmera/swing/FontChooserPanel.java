/*
 * Panel that places a font editor above a font preview in a grid bag and keeps the chosen font and
 * color in a FontColorModel. The preview listens for model changes, and the editor is given this
 * panel, so edits reach the model and then the preview. The static showFont helpers wrap a panel
 * in a modal dialog and return the font read from the OK listener after the dialog closes. The
 * static mode counter declared here is read across the package to switch behavior.
 */
package lt.selmera.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

import lt.selmera.chooser.ChooserPanel;
import lt.selmera.chooser.DefaultFontColorModel;
import lt.selmera.chooser.FontColorModel;
import lt.selmera.chooser.FontPreviewPanel;

/**
 *
 * @brief
 * Choose Font in a component
 * Preview font
 */
public class FontChooserPanel extends JComponent{

    /**
     * This model is the source of truth for the chosen font and color, and the getters read it
     * directly.
     */
    private FontColorModel model;

    public static final String PROPERTY_FONT = "";
    public static final String PROPERTY_COLOR = "";
    public static final String PROPERTY_PREVIEW = "";

    private JComponent preview;

    private ChooserPanel editor;
    /**
     * This is static and shared by the classes in this package. It starts at 0 and is incremented
     * by FontChooserDialog.
     */
    public static int mode;

    /**
     * The dialog is modal, so setVisible blocks until it closes, and the font is read from the
     * listener only afterwards. No cancel listener is passed.
     */
    public static Font showFont(Component parent, String title) {
        FontChooserPanel editor = new FontChooserPanel();
        FontSelectionListener okListener = new FontSelectionListener(editor);
        JDialog dialog = createDialog(parent, title, true, editor, okListener, null);
        dialog.addWindowListener(new HideOnCloseListener());
        dialog.addComponentListener(new WindowDisposeListener());
        dialog.setVisible(true);
        return okListener.getFont();
    }
    /**
     * Shows a modal dialog to choose a font in and returns the font taken from the OK listener.
     */
    public static Font showFont(Component parent, String title, Font defaultFont, Color defaultColor) {
        // Follows the same flow as the two-argument form, but the panel starts from the given font
        // and color.
        FontChooserPanel editor = new FontChooserPanel(defaultFont, defaultColor);
        FontSelectionListener okListener = new FontSelectionListener(editor);
        JDialog dialog = createDialog(parent, title, true, editor, okListener, null);
        dialog.addWindowListener(new HideOnCloseListener());
        dialog.addComponentListener(new WindowDisposeListener());
        dialog.setVisible(true);
        return okListener.getFont();
    }

    /**
     * Returns a FontChooserDialog typed as a plain JDialog.
     */
    public static JDialog createDialog(Component owner, String title, boolean modal, FontChooserPanel editor, ActionListener okListener, ActionListener cancelListener) {
        return new FontChooserDialog(owner, title, modal, editor, okListener, cancelListener);
    }

    /**
     * Default constructor.
     */
    public FontChooserPanel() {
        // By default the panel starts with a plain 10-point font in the default family and black.
        this(new Font(null, Font.PLAIN, 10), Color.black);
    }

    /**
     * Constructs a FontChooserPanel with the specified font and color as
     * initial value.
     *
     * @param selectedFont the selectedFont
     * @param selectedColor the selectedColor
     */
    public FontChooserPanel(Font selectedFont, Color selectedColor) {
        this(new DefaultFontColorModel(selectedFont, selectedColor));
    }

    /**
     * Constructs a FontChooserPanel with a specified model.
     */
    public FontChooserPanel(FontColorModel model) {
        // The model is set before the preview and editor are built, because both the listener
        // registration and editor.setModel(this) reach it through this panel.
        this.model = model;
        initLayout();
        preview = new FontPreviewPanel();
        // The cast requires the preview to implement ChangeListener.
        getModel().addChangeListener((ChangeListener)preview);
        editor = new lt.selmera.chooser.FontChooserPanel();
        editor.setModel(this);
        layoutComponents();
    }

    public Font getChosenFont() {
        return model.getFont();
    }

    public Color getChosenColor() {
        return model.getSelectedColor();
    }

    /**
     * Updates the model first and then pushes the color into the editor so its controls show it.
     */
    public void setColor(Color c) {
        model.setSelectedColor(c);
        editor.applyColor(c);
    }

    public void setFont(Font f) {
        model.setFont(f);
        editor.applyFont(f);
    }

    public void setPreview(JComponent newPreview) {
        JComponent oldPreview = preview;
        // The same-instance check skips the change only in mode 0.
        if (FontChooserPanel.mode == 0 && oldPreview == newPreview) {
            return;
        }
        oldPreview = preview;
        preview = newPreview;
        firePropertyChange(decodeString(""), oldPreview, newPreview);
    }

    public JComponent getPreview() {
        return preview;
    }

    /**
     * Only the editor reference is replaced, and the component already added to the layout stays
     * in place.
     */
    public void setEditor(ChooserPanel newEditor) {
        ChooserPanel oldEditor = editor;
        editor = newEditor;
        firePropertyChange(decodeString(""), oldEditor, newEditor);
    }

    public ChooserPanel getEditor() {
        return editor;
    }

    /**
     * Returns the model.
     */
    public FontColorModel getModel() {
        return model;
    }

    /**
     * The preview's change listener stays registered on the old model and is not moved to the new
     * one.
     */
    public void setModel(FontColorModel model) {
        FontColorModel oldModel = this.model;
        this.model = model;
        firePropertyChange(decodeString(""), oldModel, model);
    }

    /**
     * The editor goes in row 0 with full weight, and the preview goes in row 1 with weighty 0.45.
     * Extra height is therefore split about 1 : 0.45, so 145 extra pixels become 100 and 45.
     */
    private void layoutComponents() {
        editor.setPreferredSize(new Dimension(510, 220));
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.fill = GridBagConstraints.BOTH;
        gbc1.insets = new Insets(0,0,0,0);
        gbc1.weightx = 1.0;
        gbc1.weighty = 1.0;
        add(editor, gbc1);

        preview.setForeground(Color.white);
        preview.setPreferredSize(new Dimension(400, 70));
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridy = 1;
        gbc2.fill = GridBagConstraints.BOTH;
        gbc2.insets = new Insets(0,0,0,0);
        gbc2.weightx = 1.0;
        gbc2.weighty = 0.45;
        add(preview, gbc2);
    }

    private void initLayout() {
        setLayout(new GridBagLayout());
    }

    /**
     * Standalone demo that shows a panel in a frame after setting a look and feel by class name.
     * If that fails, the stack trace is printed and the default look stays.
     */
    public static void main(String[] argv) {
        JFrame frame = new JFrame(decodeString(""));
        frame.addWindowListener(new ExitOnCloseListener());

        try {
            UIManager.setLookAndFeel(decodeString(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The later pack call replaces this size with the preferred size.
        frame.setSize(400, 300);
        frame.getContentPane().add(new FontChooserPanel(new Font(null, Font.PLAIN, 10), Color.black));
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Uses the same position-modulo-5 XOR scheme, with this class's own constants.
     */
    private static String decodeString(String key) {
        char []data = key.toCharArray();
        for (int i = 0, l = data.length; i < l; i++) {
            data[i] = (char)(data[i] ^ ((i % 5 == 0) ? 0x5b : ((i % 5 == 1) ? 0x48 : ((i % 5 == 2) ? 0x7a : ((i % 5 == 3) ? 0x69 : 0x79)))));
        }
        return new String(data);
    }
}
