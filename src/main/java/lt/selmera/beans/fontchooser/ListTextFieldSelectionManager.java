package lt.selmera.beans.fontchooser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 
 * Selection manager allowing to manage selection/keyboard events handling between the list
 * (containing the available fonts / sizes / styles) and the text field (presenting to the user the
 * available fonts / sizes / styles).
 * 
 * <p>
 * This class looks for the available Java keyboard events (key typed, delete, backspace) and
 * maintains synchronization between the list and the text field state :
 * </p>
 * 
 * <ul>
 * <li>Key pressed manages DELETE key,</li>
 * <li>Key typed manages miscellaneous keys : BACK_SPACE, ...</li>
 * <li>Text field state is also complying with the list content (position of the cursor / selection
 * interval)</li>
 * </ul>
 */
public class ListTextFieldSelectionManager extends KeyAdapter implements ListSelectionListener {
	private JList list;
	private JTextField textField;
	private String[] items;
	private boolean selectionFromKey = false;

	/**
	 * Instantiates the selection manager with the connected list/textField (enables them to work together) and the
	 * items present within the list.
	 * 
	 * @param list
	 *            The list
	 * @param textField
	 *            The text field
	 * @param items
	 *            The items
	 */
	public ListTextFieldSelectionManager(JList list, JTextField textField, String[] items) {
		this.list = list;
		this.textField = textField;
		this.items = items;
	}

	/**
	 * Catches the key typed events and manages selection synchronization between list/text field.
	 * 
	 * <p>
	 * Basic behavior is described here.
	 * </p>
	 * 
	 * <ul>
	 * <li>The method discards the pressed key if ALT is down, or
	 * the pressed key is TAB or ESCAPE,</li>
	 * <li>The method commits the selected list value into the text field if RETURN is pressed,</li>
	 * <li>The method manages BACK_SPACE pressed using specialized method handleBackspace(),</li>
	 * <li>If typed character (letter) results in a match (what is starting with this letter), the
	 * list is set to be matched item and the textField is set to be set with the same as well
	 * coordinating the selection between list/textField,</li>
	 * <li>If there is no item starting with the character being typed, the new character is just
	 * added to the text field while keeping the selection/caret positions and deselecting the
	 * list.</li>
	 * </ul>
	 */
	public void keyTyped(KeyEvent event) {
		if (!event.isAltDown()) {
			if ((event.getKeyChar() != '\t') && (event.getKeyChar() != '\33')) {
				if (event.getKeyChar() == '\n') {
					this.commitSelectedValue(event);
				} else {
					if (event.getKeyChar() == '\b') {
						this.handleBackspace(event);
					} else {
						this.selectionFromKey = true;

						// handle selection in textfield and its change:
						String text = this.textField.getText();
						boolean selectionExists = this.textField.getCaretPosition() < text.length()
								&& (this.textField.getSelectionStart() == this.textField.getSelectionEnd()) ? false
								: true;
						int newStartPos = -1;
						if (this.textField.getSelectionStart() < this.textField.getSelectionEnd()) {
							newStartPos = Math.min(this.textField.getSelectionStart(), this
									.textField.getSelectionEnd());
							text = text.substring(0, newStartPos);
							text = text + event.getKeyChar();
						} else {
							newStartPos = this.textField.getCaretPosition();
							text = text.substring(0, newStartPos) + event.getKeyChar()
									+ text.substring(newStartPos);
						}

						// first item starting with the new text :
						int newPos = -1;
						for (int i = 0; i < this.items.length; i++) {
							if (this.items[i].startsWith(text)) {
								newPos = i;
								break;
							}
						}

						if (newPos == -1) {
							this.textField.setText(text);
							this.textField.setCaretPosition(newStartPos + 1);
							this.list.clearSelection();
							event.consume();
							return;
						}

						// select in list and display in textfield :
						this.textField.setText(this.items[newPos]);

						if (selectionExists) {
							this.textField.setCaretPosition(this.items[newPos].length());
							this.textField.moveCaretPosition(text.length());
						} else {
							this.textField.setCaretPosition(newStartPos + 1);
						}

						this.list.setSelectedIndex(newPos);
						this.list.ensureIndexIsVisible(newPos);

						event.consume();
					}
				}
			}
		}
	}

	/**
	 * Commits the selected list value into the text field if RETURN is detected.
	 * 
	 * @param event
	 */
	private void commitSelectedValue(KeyEvent event) {
		if (!this.list.isSelectionEmpty()) {
			this.textField.setText(this.list.getSelectedValue().toString());
		}
	}

	/**
	 * Handles BACK_SPACE prompted by a user within the list/text field associated with this manager
	 * instance.
	 * 
	 * <p>
	 * Method will remove the character behind the cursor (current / previous position) or the
	 * selection, if one exists. After the new text is set to the text field, a following scanning
	 * of the current set of the list's items is performed in order to scroll the list to the first
	 * item matching the new text.
	 * </p>
	 * 
	 * @param event
	 */
	private void handleBackspace(KeyEvent event) {
		// real text contents within the text field :
		String text = this.textField.getText();
		// position of a cursor :
		int caretPos = this.textField.getCaretPosition();

		// ignore backspace on begin of text :
		if (caretPos <= 0) {
			return;
		}

		// handle selection within textfield :
		if (this.textField.getSelectionStart() < this.textField.getSelectionEnd()) {
			text = text.substring(0, this.textField.getSelectionStart())
					+ text.substring(this.textField.getSelectionEnd());
			caretPos = this.textField.getSelectionStart();

			this.textField.setText(text);
			this.textField.setCaretPosition(caretPos);
		} else {
			// remove prev character from the caret position :
			// (index past the end of the text is avoided using Math.min() method)
			text = text.substring(0, caretPos - 1)
					+ text.substring(Math.min(caretPos, text.length()));

			this.textField.setText(text);
			this.textField.setCaretPosition(caretPos - 1);
		}

		this.selectionFromKey = true;
		// deselect item in a list :
		this.list.clearSelection();

		// scroll to the first item in a list matching the new text :
		int pos = -1;
		for (int i = 0; i < this.items.length; i++) {
			if (this.items[i].startsWith(text)) {
				pos = i;
				break;
			}
		}

		if (pos != -1) {
			this.list.ensureIndexIsVisible(pos);
		}

		event.consume();
	}

	/**
	 * Similar method describing the handling of the DEL key by managing text field content and
	 * deselected/selected item in a list (according to the content of a text field).
	 * 
	 * <p>
	 * Similar behavior is used as within the handleBackspace() method, however you have a different
	 * pushing calculation managing cursor position while removing the character - DELETE key
	 * handling.
	 * </p>
	 * 
	 * @param event
	 */
	private void handleDelete(KeyEvent event) {
		// real text contents within the text field :
		String text = this.textField.getText();
		// position of a cursor :
		int caretPos = this.textField.getCaretPosition();

		// ignore at the end of the line :
		if (caretPos >= text.length()) {
			return;
		}

		if (this.textField.getSelectionStart() < this.textField.getSelectionEnd()) {
			text = text.substring(0, this.textField.getSelectionStart())
					+ text.substring(this.textField.getSelectionEnd());
			caretPos = this.textField.getSelectionStart();

			this.textField.setText(text);
			this.textField.setCaretPosition(caretPos);
		} else {
			// remove character being currently deleted position :
			// (index past the end of the text is avoided using Math.min() method)
			text = text.substring(0, caretPos)
					+ text.substring(Math.min(caretPos + 1, text.length()));

			this.textField.setText(text);
			this.textField.setCaretPosition(caretPos);
		}

		this.selectionFromKey = true;
		// deselect item in a list :
		this.list.clearSelection();

		// scroll to the first item in a list matching the new text :
		int pos = -1;
		for (int i = 0; i < this.items.length; i++) {
			if (this.items[i].startsWith(text)) {
				pos = i;
				break;
			}
		}

		if (pos != -1) {
			this.list.ensureIndexIsVisible(pos);
		}

		event.consume();
	}

	/**
	 * Catches pressed keyboard button (DEL) and call related method for handling the special key
	 * hit. The press of BACK_SPACE is consumed, as handleBackspace() deletes on the typed key.
	 */
	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_DELETE) {
			this.handleDelete(event);
		} else if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			event.consume();
		}
	}

	/**
	 * Scans list change and performs the same action as with KeyTyped listener. The method replaces
	 * the value in the text field (commits the selected from the list value).
	 * 
	 * @see (javax.swing.event.ListSelectionListener)
	 */
	public void valueChanged(ListSelectionEvent event) {
		if (!this.selectionFromKey && !((JList) event.getSource()).isSelectionEmpty()) {
			Object selection = ((JList) event.getSource()).getSelectedValue();
			this.textField.setText(selection.toString());
			this.textField.selectAll();
			this.textField.requestFocus();
		}
		this.selectionFromKey = false;
	}
}
