/*
 * Modal dialog that lets the user choose an icon source (resource, file path, URL or none), edit
 * its location in a text field and see a live preview. The whole choice is held as one string.
 * setValue trims it, and refreshSelection splits it into a type token and a path to set the radios
 * and the field. commitValue rebuilds the string from the selected radio and the field text. The
 * handlers for the radios, the path field and Browse each end with updatePreview, which commits
 * the controls and renders the string through the static parseImageIcon. Ok commits and notifies
 * okListener, Cancel and window closing notify cancelListener, and all three hide the dialog.
 */
package lt.selmera.graph.beans.editors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Dialog used to choose an icon
 */
public class IconEditor extends JDialog {

	/**
	 * Notified after Ok has committed the value; may be null, and then Ok only hides the dialog.
	 */
	private ActionListener okListener;
	/**
	 * Notified on Cancel and on window close; may stay null.
	 */
	private ActionListener cancelListener;
	/**
	 * The encoded icon string. It is null until setValue or a preview refresh sets it, and
	 * commitValue rewrites it on every preview refresh, so it follows the controls even before Ok.
	 */
	private String value; 

	/**
	 * Created once in the constructor, so the same chooser, with its current directory, is reused
	 * on every Browse click.
	 */
	private JFileChooser fileChooser; // our filechooser

	/**
	 * Keeps at most one of the four radios selected, so the if-chain in commitValue finds a single
	 * match, or none and then falls to its last branch.
	 */
	private ButtonGroup radioGroup;
	private JPanel radioPanel;
	private JRadioButton resourceRadio,
		pathRadio,
		urlRadio,
		noneRadio;
	/**
	 * Holds only the location part; commitValue adds the type prefix in front of its trimmed text.
	 */
	private JTextField pathField;
	private JButton browseButton, okButton, cancelButton;
	/**
	 * Label inside the scroll pane that shows the parsed icon; a null icon from parseImageIcon
	 * leaves it blank.
	 */
	private JLabel previewIcon;

	/**
	 * Construct a new IconEditor
	 */
	public IconEditor() {

		// The true flag makes the dialog modal, so setVisible(true) blocks the caller until Ok,
		// Cancel or window closing hides it.
		super((JFrame)null,true); // create our superclass
		// JDialog requires an owner; it may be null
		// and then Swing creates its own invisible frame as an owner 

		buildLayout(); // build dialog graphics
		fileChooser = new JFileChooser(); // create our filechooser
	}

	/**
	 * Set the listener to be notified when the user clicks <b>Ok</b>
	 * @param listener an <code>ActionListener</code>
	 * @see #setCancelListener
	 */
	public void setOkListener(ActionListener listener) { okListener = listener; }

	/**
	 * Set the listener to be notified when the user clicks <b>Cancel</b>
	 * @param listener an <code>ActionListener</code>
	 * @see #setOkListener
	 */
	public void setCancelListener(ActionListener listener) { cancelListener = listener; }

	/**
	 * Trims before storing, so a null argument throws NullPointerException here. refreshSelection
	 * then sets the controls to match and ends with updatePreview, which rebuilds value from those
	 * controls.
	 */
	public void setValue(String columnValue) {
		value = columnValue.trim();
		refreshSelection();
	}

	/**
	 * Returns the last committed string. Cancel does not touch it, so after Cancel it holds
	 * whatever the last preview refresh committed.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the radios, the field and Browse from value. The none encoding is tested first.
	 * Otherwise the first token is taken as the type and the text after it as the path, both
	 * trimmed, with the type lower-cased so the comparisons ignore case. Focus goes to the chosen
	 * radio, and Browse is enabled only when the path radio is chosen.
	 */
	private void refreshSelection() {
		if(value.equals(decode(""))) {
			noneRadio.setSelected(true);
			noneRadio.requestFocus();
			pathField.setText("");
			pathField.setEnabled(false);
			browseButton.setEnabled(false);
		} else {
			StringTokenizer tokens = new StringTokenizer(value, "");
			if(tokens.hasMoreTokens()) {
				String resourceType = tokens.nextToken();
				String pathString = "";
				if(tokens.hasMoreTokens()) {
					// Skips the type token and one more character, the separator, to reach the
					// path.
					pathString = value.substring(resourceType.length()+1);
				}
				resourceType = resourceType.trim().toLowerCase();
				pathString = pathString.trim();
				pathField.setText(pathString);
				if(resourceType.equals(decode(""))) {
					resourceRadio.setSelected(true);
					resourceRadio.requestFocus();
					pathField.setEnabled(true);
					browseButton.setEnabled(false);
				} else if(resourceType.equals(decode(""))) {
					pathRadio.setSelected(true);
					pathRadio.requestFocus();
					pathField.setEnabled(true);
					browseButton.setEnabled(true);
				} else if(resourceType.equals(decode(""))) {
					urlRadio.setSelected(true);
					urlRadio.requestFocus();
					pathField.setEnabled(true);
					browseButton.setEnabled(false);
				} else {
					// unknown resource type, just assume it's a path
					pathRadio.setSelected(true);
					pathRadio.requestFocus();
					pathField.setEnabled(true);
					browseButton.setEnabled(true);
					// Replaces the path text set above with the whole value, so an unrecognised
					// prefix stays visible and is not dropped.
					pathField.setText(value);
				}
			} else {
				// no path given, just assume it's a path
				pathRadio.setSelected(true);
				pathRadio.requestFocus();
				pathField.setEnabled(true);
				browseButton.setEnabled(true);
				pathField.setText(value);
			}
		}
		// Runs after the controls are set, so the commit inside updatePreview rebuilds value from
		// them, with the type in its fixed form and the path trimmed.
		updatePreview();
	}

	/**
	 * Rebuilds value as a prefix chosen by the selected radio plus the trimmed field text. With
	 * the none radio, or no radio at all, the field text is ignored and only the none encoding is
	 * stored.
	 */
	private void commitValue() {
		if(resourceRadio.isSelected()) {
			value = decode("")+pathField.getText().trim();
		}else if(pathRadio.isSelected()) {
			value = decode("")+pathField.getText().trim();
		}else if(urlRadio.isSelected()) {
			value = decode("")+pathField.getText().trim();
		} else {
			value = decode("");
		}
	}

	/**
	 * Commits before parsing, so the preview always matches the current controls, and every
	 * preview refresh also changes value.
	 */
	private void updatePreview() {
		commitValue();
		ImageIcon icon = parseImageIcon(value);
		previewIcon.setIcon(icon);
	}

	/**
	 * Parse an <code>ImageIcon</code> from an encoded String value
	 * as exported by this class
	 * @param iconType the encoded String to parse
	 * @return the <code>ImageIcon</code> extracted from the value
	 */
	public static ImageIcon parseImageIcon(String iconType) { // convert string to ImageIcon
		// Splits the string the same way refreshSelection does. The none encoding or an empty path
		// gives null. A known type loads by URL, by file path or as a class resource. A string
		// with no separate path or with an unknown type is loaded, whole, as a file path.
		if (iconType.equals(decode("")))
			return null;
		StringTokenizer tokens =
			new StringTokenizer(iconType, ""); // split into prefix and path
		if(!tokens.hasMoreTokens()) {
			return new ImageIcon(iconType);
		}
		String resourceType = tokens.nextToken();
		String pathString = "";
		if(tokens.hasMoreTokens()) {
			pathString = iconType.substring(resourceType.length()+1);
		} else {
			// no separator, just assume it's a path
			return new ImageIcon(iconType);
		}
		resourceType = resourceType.trim().toLowerCase();
		pathString = pathString.trim();
		if(pathString.equals("")) return null;
		if(resourceType.equals(decode(""))) {
			try {
				// A malformed URL returns null instead of throwing, so the preview just goes
				// blank.
				URL url = new URL(pathString);
				return new ImageIcon(url);
			} catch(MalformedURLException e) {
				return null;
			}
		}else if(resourceType.equals(decode(""))) {
			// ImageIcon(String) reads from the file system; a missing file gives an icon with no
			// image rather than null.
			return new ImageIcon(pathString);
		}else if(resourceType.equals(decode(""))) {
			try {
				// Class.getResource resolves a path without a leading slash against this class's
				// package and returns null when nothing is found; the catch turns the resulting
				// NullPointerException into a null icon.
				URL url = IconEditor.class.getResource(pathString);
				return new ImageIcon(url);
			}catch(NullPointerException e) {
				return null;
			}
		}else {
			// unknown resource type, just assume it's a path
			return new ImageIcon(iconType);
		}
	}

	/**
	 * Creates every component, then wires and lays them out. The radios sit in grid column 0 with
	 * their hint labels in column 1, then come the path row and the fixed preview area, with Ok
	 * and Cancel along the bottom. pack runs last, after all components exist.
	 */
	private void buildLayout() { // underlying layout

		radioGroup = new ButtonGroup();
		contentPanel = new JPanel();
		radioPanel = new JPanel();
		radioHeading = new JLabel();
		resourceRadio = new JRadioButton();
		pathRadio = new JRadioButton();
		urlRadio = new JRadioButton();
		noneRadio = new JRadioButton();

		resourceHint = new JLabel();
		pathHint = new JLabel();
		urlHint = new JLabel();
		noneHint = new JLabel();

		pathRow = new JPanel();
		pathLabel = new JLabel();
		pathField = new JTextField();
		browseButton = new JButton();

		previewPanel = new JPanel();
		previewLabel = new JLabel();
		previewScroll = new JScrollPane();
		previewIcon = new JLabel();

		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();

		setTitle(decode("")); // set title

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE); // closing is handled by the window listener
		addWindowListener(new IconEditorCloseListener(this));

		contentPanel.setLayout(new GridBagLayout()); // layout for dialog box

		contentPanel.setBorder(
			new EmptyBorder(new Insets(20, 20, 20, 20))); // edges of dialog box

		// build radioPanel (resource/url/path/none)
		radioPanel.setLayout(new GridBagLayout());
		// RELATIVE for both coordinates puts the first component at row 0, above the radios placed
		// from row 1.
		radioPanel.add(radioHeading, 
			new java.awt.GridBagConstraints(java.awt.GridBagConstraints.RELATIVE, java.awt.GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, 
			java.awt.GridBagConstraints.WEST, 
			java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 0, 10, 0), 0, 0));
		radioHeading.setText(decode(""));
		resourceRadio.setText(decode(""));
		radioGroup.add(resourceRadio);
		resourceRadio.addActionListener(new IconEditorResourceRadioAction(this));
		radioPanel.add(resourceRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 10, 0, 0), 0, 0));
		pathRadio.setText(decode(""));
		radioGroup.add(pathRadio);
		pathRadio.addActionListener(new IconEditorPathRadioAction(this));
		radioPanel.add(pathRadio, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 10, 0, 0), 0, 0));
		urlRadio.setText(decode(""));
		radioGroup.add(urlRadio);
		urlRadio.addActionListener(new IconEditorUrlRadioAction(this));
		radioPanel.add(urlRadio, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 10, 0, 0), 0, 0));
		noneRadio.setText(decode(""));
		radioGroup.add(noneRadio);
		noneRadio.addActionListener(new IconEditorNoneRadioAction(this));
		radioPanel.add(noneRadio, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 10, 0, 0), 0, 0));

		resourceHint.setText(decode(""));
		radioPanel.add(resourceHint, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
		pathHint.setText(decode(""));
		radioPanel.add(pathHint, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
		urlHint.setText(decode(""));
		radioPanel.add(urlHint, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
		noneHint.setText(decode(""));
		radioPanel.add(noneHint, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));

		contentPanel.add(radioPanel, new java.awt.GridBagConstraints(java.awt.GridBagConstraints.RELATIVE, java.awt.GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, 
			java.awt.GridBagConstraints.WEST, 
			java.awt.GridBagConstraints.NONE, 
			new java.awt.Insets(0, 0, 0, 0), 0, 0));

		// build pathRow (path/url input)
		pathRow.setLayout(new BorderLayout(10, 0));
		pathLabel.setText(decode(""));
		pathRow.add(pathLabel, BorderLayout.WEST);
		pathField.addActionListener(new IconEditorPathFieldAction(this));
		pathRow.add(pathField, BorderLayout.CENTER);
		browseButton.setText(decode(""));
		browseButton.addActionListener(new IconEditorBrowseAction(this));
		pathRow.add(browseButton, BorderLayout.EAST);

		contentPanel.add(pathRow, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
			java.awt.GridBagConstraints.CENTER, 
			java.awt.GridBagConstraints.HORIZONTAL, 
			new java.awt.Insets(20, 0, 20, 0), 0, 0));

		// build previewPanel (icon preview)
		previewPanel.setLayout(new java.awt.BorderLayout(0, 5));

		previewLabel.setText(decode(""));
		previewPanel.add(previewLabel, BorderLayout.NORTH);

		// Equal preferred, minimum and maximum sizes keep the preview at 400 by 160 pixels, and
		// larger icons scroll inside it.
		previewScroll.setPreferredSize(new Dimension(400, 160));
		previewScroll.setMinimumSize(new Dimension(400, 160));
		previewScroll.setMaximumSize(new Dimension(400, 160));
		previewIcon.setHorizontalAlignment(SwingConstants.CENTER); // center preview label
		previewScroll.setViewportView(previewIcon); // with icon preview
		previewPanel.add(previewScroll, BorderLayout.CENTER);

		contentPanel.add(previewPanel, new java.awt.GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
			java.awt.GridBagConstraints.CENTER, 
			java.awt.GridBagConstraints.HORIZONTAL, 
			new java.awt.Insets(0, 0, 0, 0), 0, 0));

		getContentPane().add(contentPanel, BorderLayout.CENTER);

		// build buttonPanel (ok/cancel)
		okButton.setText(decode("")); // text for ok button
		okButton.addActionListener(new IconEditorOkAction(this)); // listener for ok button
		buttonPanel.add(okButton);
		cancelButton.setText(decode("")); // text for cancel button
		cancelButton.addActionListener(new IconEditorCancelAction(this)); // listener for cancel button
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		pack(); // pack window
	}

	/**
	 * A radio button is already selected when its action fires, so each radio handler only sets
	 * which controls are enabled and then refreshes the preview.
	 */
	private void onResourceRadioSelected(ActionEvent e) {
		pathField.setEnabled(true);
		browseButton.setEnabled(false);
		updatePreview();
	}

	private void onPathRadioSelected(ActionEvent e) {
		pathField.setEnabled(true);
		browseButton.setEnabled(true);
		updatePreview();
	}

	private void onUrlRadioSelected(ActionEvent e) {
		pathField.setEnabled(true);
		browseButton.setEnabled(false);
		updatePreview();
	}

	/**
	 * Disabling the field keeps its text, but commitValue ignores that text while none is
	 * selected.
	 */
	private void onNoneRadioSelected(ActionEvent e) {
		pathField.setEnabled(false);
		browseButton.setEnabled(false);
		updatePreview();
	}

	private void onPathFieldAction(ActionEvent e) {
		updatePreview();
	}

	/**
	 * If the chooser is cancelled, the field keeps its text; the preview refreshes either way.
	 */
	private void onBrowseClicked(ActionEvent e) { // called when Browse button clicked
		int result =
			fileChooser.showDialog(this, decode("")); // show dialog
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			pathField.setText(file.getPath());
		}
		updatePreview();
	}

	/**
	 * Commits before notifying, so okListener can read the final string through getValue; the
	 * dialog is hidden last.
	 */
	private void onOkClicked(ActionEvent e) {
		commitValue();
		if(okListener!=null)okListener.actionPerformed(e);
		setVisible(false);
	}

	/**
	 * Does not commit; the listener receives the original button event.
	 */
	private void onCancelClicked(ActionEvent e) {
		if(cancelListener!=null)cancelListener.actionPerformed(e);
		setVisible(false);
	}

	private void onWindowClosing(WindowEvent e) { // called when window is being closed
		// Closing the window counts as Cancel; no button event exists, so a new ActionEvent with
		// this dialog as its source is created.
		if(cancelListener!=null)cancelListener.actionPerformed(new ActionEvent(this, 0, ""));
		setVisible(false);
	}

	// entry points for the listener classes of this dialog
	static void onWindowClosing(IconEditor editor, WindowEvent e) {
		editor.onWindowClosing(e);
	}

	static void onResourceRadioSelected(IconEditor editor, ActionEvent e) {
		editor.onResourceRadioSelected(e);
	}

	static void onPathRadioSelected(IconEditor editor, ActionEvent e) {
		editor.onPathRadioSelected(e);
	}

	static void onUrlRadioSelected(IconEditor editor, ActionEvent e) {
		editor.onUrlRadioSelected(e);
	}

	static void onNoneRadioSelected(IconEditor editor, ActionEvent e) {
		editor.onNoneRadioSelected(e);
	}

	static void onPathFieldAction(IconEditor editor, ActionEvent e) {
		editor.onPathFieldAction(e);
	}

	static void onBrowseClicked(IconEditor editor, ActionEvent e) {
		editor.onBrowseClicked(e);
	}

	static void onOkClicked(IconEditor editor, ActionEvent e) {
		editor.onOkClicked(e);
	}

	static void onCancelClicked(IconEditor editor, ActionEvent e) {
		editor.onCancelClicked(e);
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String s) {
		// XORs each character with a key picked by its index modulo 5 from a fixed cycle of five
		// values. XOR is its own inverse, so the same routine encodes and decodes, and the output
		// has the same length as the input.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 100;
					break;
				case 1:
					key = 44;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 40;
					break;
				default:
					key = 30;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

	private JPanel contentPanel;

	private JLabel radioHeading;

	private JLabel pathLabel;

	private JScrollPane previewScroll;

	private JLabel previewLabel;

	private JPanel pathRow;

	private JLabel resourceHint;

	private JLabel pathHint;

	private JLabel urlHint;

	private JLabel noneHint;

	private JPanel previewPanel;

	private JPanel buttonPanel;

	/**
	 * Public, mutable and static, so one setting is shared by every editor;
	 * NodeTypesPropertyEditor reads it in setValue.
	 */
	public static boolean skipChecks;

}
