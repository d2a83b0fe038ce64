package lt.selmera.beans;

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

import lt.selmera.beans.fontchooser.AbstractFontChooserPanel;
import lt.selmera.beans.fontchooser.DefaultChooserPanel;
import lt.selmera.beans.fontchooser.DefaultFontSelectionModel;
import lt.selmera.beans.fontchooser.DefaultPreviewPanel;
import lt.selmera.beans.fontchooser.FontSelectionModel;
import lt.selmera.swing.ExitOnCloseListener;
import lt.selmera.swing.FontChooserDialog;
import lt.selmera.swing.HideOnCloseListener;
import lt.selmera.swing.WindowDisposeListener;

public class JFontChooser extends JComponent {
	// Data model...
	private FontSelectionModel selectionModel;

	// Property names for JFontChooser
	public static final String SELECTION_MODEL_PROPERTY = "";

	public static final String PREVIEW_PANEL_PROPERTY = "";

	public static final String CHOOSER_PANEL_PROPERTY = "";

	// Parts of the GUI
	private JComponent previewPanel;

	private AbstractFontChooserPanel chooserPanel;

	// Shared flag checked by the classes of this package
	public static boolean loopGuard;

	/**
	 * Shows a new modal font selection dialog with the specified title.
	 * This method is blocking and will not return until the dialog
	 * is closed.
	 * 
	 * @param parentComponent Parent component of the dialog.
	 * @param title Title for the dialog window.
	 * @return The font chosen in the dialog.
	 */
	public static Font showDialog(Component parentComponent, String title) {
		JFontChooser chooser = new JFontChooser();
		FontDialogResult result = new FontDialogResult(chooser);
		JDialog dialog = createDialog(parentComponent, title, true, chooser,
				result, null);
		dialog.addWindowListener(new HideOnCloseListener());
		dialog.addComponentListener(new WindowDisposeListener());
		dialog.show(); // blocks until user brings dialog down...
		return result.getResult();
	}

	/**
	 * Shows a new modal font selection dialog with the specified title and
	 * initial selection of font and color.
	 * This method is blocking and will not return until the dialog
	 * is closed.
	 * 
	 * @param parentComponent Parent component of the dialog.
	 * @param title Title for the dialog window.
	 * @param defFont Initial font for the dialog.
	 * @param defColor Initial color for the dialog.
	 * @return The font chosen in the dialog.
	 */
	public static Font showDialog(Component parentComponent, String title, Font defFont, Color defColor) {
		JFontChooser chooser = new JFontChooser(defFont, defColor);
		FontDialogResult result = new FontDialogResult(chooser);
		JDialog dialog = createDialog(parentComponent, title, true, chooser, result, null);
		dialog.addWindowListener(new HideOnCloseListener());
		dialog.addComponentListener(new WindowDisposeListener());
		dialog.show(); // blocks until user brings dialog down...
		return result.getResult();
	}

	/**
	 * Creates a dialog containing the specified <code>JFontChooser</code>.
	 * The dialog is NOT shown, you need to show it.
	 * @param parentComponent Parent component of the dialog.
	 * @param title Title for the dialog window.
	 * @param modal True to create a modal dialog box.
	 * @param chooserPane Chooser panel to use.
	 * @param okListener A listener that is called when the user selects "OK".
	 * @param cancelListener A listener that is called when the user selects "Cancel".
	 * @return The newly created dialog.
	 */
	public static JDialog createDialog(Component parentComponent,
			String title, boolean modal, JFontChooser chooserPane,
			ActionListener okListener, ActionListener cancelListener) {
		return new FontChooserDialog(parentComponent, title,
				modal, chooserPane, okListener, cancelListener);
	}

	/**
	 * Default constructor, creates a default font and chooser panel.
	 */
	public JFontChooser() {
		this(new Font(null, Font.PLAIN, 10), Color.black);
	}

	/**
	 * Create a new font chooser with the specified
	 * initial font and color.
	 * @param defFont Initial font.
	 * @param defColor Initial color.
	 */
	public JFontChooser(Font defFont, Color defColor) {
		this(new DefaultFontSelectionModel(defFont, defColor));
	}

	/**
	 * Creates a new font chooser using the specified
	 * selection model for the initial font and color and
	 * the default preview and chooser panels.
	 * 
	 * @param selModel The selection model used to manage the
	 * selected font and color.
	 */
	public JFontChooser(FontSelectionModel selModel) {
		selectionModel = selModel;
		useGridBagLayout();
		previewPanel = new DefaultPreviewPanel();
		getSelectionModel().addChangeListener((ChangeListener) previewPanel);
		chooserPanel = new DefaultChooserPanel();
		chooserPanel.installChooserPanel(this);
		layoutPanels();
	}

	/**
	 * Get the currently selected font.
	 * 
	 * @return The current selected font.
	 */
	public Font getSelectedFont() {
		return selectionModel.getSelectedFont();
	}

	/**
	 * Get the currently selected color.
	 * @return The currently selected color.
	 */
	public Color getSelectedColor() {
		return selectionModel.getSelectedColor();
	}

	public void setColor(Color color) {
		selectionModel.setSelectedColor(color);
		chooserPanel.setSelectedColor(color);
	}

	/* (non-Javadoc)
	 * @see JComponent#setFont(Font)
	 */
	public void setFont(Font font) {
		selectionModel.setSelectedFont(font);
		chooserPanel.setSelectedFont(font);
	}

	/**
	 * Change the preview panel for this font chooser.
	 * @param newPreview The new preview panel.
	 */
	public void setPreviewPanel(JComponent newPreview) {
		if (previewPanel != newPreview) {
			JComponent oldPreview = previewPanel;
			previewPanel = newPreview;
			firePropertyChange(xorDecode(""), oldPreview, newPreview);
		}
	}

	/**
	 * Get the preview panel currently used by this font chooser.
	 * @return The current preview panel.
	 */
	public JComponent getPreviewPanel() {
		return previewPanel;
	}

	/**
	 * Set the chooser panel for this font chooser.
	 * @param newPanel Chooser panel for this font chooser.
	 */
	public void setChooserPanel(AbstractFontChooserPanel newPanel) {
		AbstractFontChooserPanel oldPanel = chooserPanel;
		chooserPanel = newPanel;
		firePropertyChange(xorDecode(""), oldPanel, newPanel);
	}

	/**
	 * Get the chooser panel currently in use by this font chooser.
	 * @return Get the current chooser panel.
	 */
	public AbstractFontChooserPanel getChooserPanel() {
		return chooserPanel;
	}

	/**
	 * Get the current font/color selection model.
	 * @return The current font/color selection model.
	 */
	public FontSelectionModel getSelectionModel() {
		return selectionModel;
	}

	/**
	 * Set the font and color selection model for this font chooser.
	 * @param newModel The new font/color selection model.
	 */
	public void setSelectionModel(FontSelectionModel newModel) {
		FontSelectionModel oldModel = selectionModel;
		selectionModel = newModel;
		firePropertyChange(xorDecode(""), oldModel, newModel);
	}

	private void layoutPanels() {
		chooserPanel.setPreferredSize(new Dimension(510, 220));
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(0, 0, 0, 0);
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		add(chooserPanel, gc);
		previewPanel.setForeground(Color.white);
		previewPanel.setPreferredSize(new Dimension(400, 70));
		GridBagConstraints gc2 = new GridBagConstraints();
		gc2.gridy = 1;
		gc2.fill = GridBagConstraints.BOTH;
		gc2.insets = new Insets(0, 0, 0, 0);
		gc2.weightx = 1.0;
		gc2.weighty = 0.45;
		add(previewPanel, gc2);
	}

	private void useGridBagLayout() {
		setLayout(new GridBagLayout());
	}

	/**
	 * Simple test method....
	 */
	public static void main(String args[]) {
		JFrame frame = new JFrame(xorDecode(""));
		frame.addWindowListener(new ExitOnCloseListener());
		try {
			UIManager.setLookAndFeel(xorDecode(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		frame.setSize(400, 300);
		frame.getContentPane().add(
				new JFontChooser(new Font(null, Font.PLAIN, 10), Color.black));
		frame.pack();
		frame.show();
	}

	/**
	 * Each character is XORed with the key, cycling through it.
	 */
	private static String xorDecode(String str) {
		char[] c = str.toCharArray();
		int len = c.length;
		int i = 0;
		while (i < len) {
			c[i] = (char) (c[i] ^ xorKeys[i % xorKeys.length]);
			i++;
		}
		return new String(c);
	}

	private static final int[] xorKeys = { 19, 9, 34, 103, 12 };

}
