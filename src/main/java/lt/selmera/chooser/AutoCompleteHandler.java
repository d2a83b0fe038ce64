/*
 * Keeps a text field and a list of the same entries in step: typing completes the text to the
 * first entry in items that starts with it, selects that row and scrolls to it, while picking a
 * row copies its value into the field. keyPressed routes Delete and swallows the Backspace press,
 * keyTyped handles the other characters, and both paths rebuild the text themselves and consume
 * the event. suppressSelection is shared with valueChanged so that a row selected by typing is not
 * written back over the field.
 */
package lt.selmera.chooser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AutoCompleteHandler extends KeyAdapter implements ListSelectionListener
{

	private JList list;
	private JTextField textField;
	/**
	 * Searched in array order, so the first prefix match wins; index i is also used as the list
	 * row, so items and list rows must be in the same order.
	 */
	private String[] items;
	/**
	 * Set just before the handler changes the list itself; valueChanged then skips one event and
	 * clears it.
	 */
	private boolean suppressSelection = false;

	public AutoCompleteHandler(JList list, JTextField textField, String[] items)
	{
		this.list = list;
		this.textField = textField;
		this.items = items;
	}

	public void keyTyped(KeyEvent e)
	{
		// Alt combinations, Tab and Escape pass through untouched, leaving shortcuts and focus
		// traversal to Swing.
		if (		(e.isAltDown()) ||
				(e.getKeyChar() == KeyEvent.VK_TAB) ||
				(e.getKeyChar() == KeyEvent.VK_ESCAPE))
		{
			return;
		}

		if (e.getKeyChar() == KeyEvent.VK_ENTER)
		{
			acceptSelection(e);
			return;
		}

		if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE)
		{
			handleBackspace(e);
			return;
		}

		boolean selectRemainder = true;

		suppressSelection = true;

		String formerText = textField.getText();
		int formerCaretPosition = textField.getCaretPosition();
		int selectionStart;

		// A caret inside the text with nothing selected means an edit in the middle, so the
		// completion keeps the caret after the typed character instead of selecting the completed
		// tail.
		if (		(formerCaretPosition < formerText.length()) &&
				(textField.getSelectionStart() == textField.getSelectionEnd()))
		{
			selectRemainder = false;
		}

		// With a selection, everything from its start to the end of the text is replaced by the
		// typed character; e.g. "Courier" with "rier" selected and 'n' typed gives "Coun".
		if (textField.getSelectionStart() < textField.getSelectionEnd())
		{
			selectionStart = Math.min(textField.getSelectionStart(), textField.getSelectionEnd());
			formerText = formerText.substring(0, selectionStart)+e.getKeyChar();
		}
		else
		{
			selectionStart = textField.getCaretPosition();
			formerText = formerText.substring(0, selectionStart)+
					e.getKeyChar()+
					formerText.substring(selectionStart);
		}

		int matchingIndex = -1;
		for (int i = 0; (i < items.length) && (matchingIndex == -1); i++)
			if (	!(items[i].startsWith(formerText)))
			{
				continue;
			}
			else
				matchingIndex = i;

		// No entry matches: the typed text is kept as is and the list selection is cleared.
		if (matchingIndex == -1)
		{
			textField.setText(formerText);
			textField.setCaretPosition(selectionStart+1);
			list.clearSelection();
			e.consume();
			return;
		}

		textField.setText(items[matchingIndex]);

		if (	!(selectRemainder))
		{
			textField.setCaretPosition(selectionStart+1);
		}
		else
		{
			// The caret goes to the end, then moveCaretPosition back selects the completed tail so
			// the next key replaces it; e.g. items "Arial", "Courier" and text "Co", typing 'u'
			// gives "Courier" with "rier" selected.
			textField.setCaretPosition(items[matchingIndex].length());
			textField.moveCaretPosition(formerText.length());
		}

		list.setSelectedIndex(matchingIndex);
		list.ensureIndexIsVisible(matchingIndex);
		// The field text was already set by hand, so consuming stops Swing from inserting the
		// character a second time.
		e.consume();
	}

	private void acceptSelection(KeyEvent e)
	{
		if (	list.isSelectionEmpty())
		{
			return;
		}
		// Copies the selected row's value into the field; with no selection the field is left
		// unchanged.
		textField.setText(list.getSelectedValue().toString());
	}

	private void handleBackspace(KeyEvent e)
	{
		String formerText = textField.getText();
		int formerCaretPosition = textField.getCaretPosition();
		int selectionStart;

		// At caret 0 there is nothing before it to remove, and the event is left unconsumed.
		if (	!(formerCaretPosition > 0))
		{
			return;
		}

		// With no selection the character before the caret is removed; with a selection only the
		// selected range is removed and the caret sits at its start.
		if (	!(textField.getSelectionStart() < textField.getSelectionEnd()))
		{
			formerText = formerText.substring(0, formerCaretPosition-1)+
					formerText.substring(Math.min(formerCaretPosition, formerText.length()));
			textField.setText(formerText);
			textField.setCaretPosition(formerCaretPosition-1);
		}
		else
		{
			formerText = formerText.substring(0, textField.getSelectionStart())+
					formerText.substring(textField.getSelectionEnd());
			selectionStart = textField.getSelectionStart();
			textField.setText(formerText);
			textField.setCaretPosition(selectionStart);
		}

		suppressSelection = true;
		// The row is not selected after a deletion; the first matching row is only scrolled into
		// view.
		list.clearSelection();

		int matchingIndex = -1;
		for (int i = 0; (i < items.length) && (matchingIndex == -1); i++)
			if (	!(items[i].startsWith(formerText)))
			{
				continue;
			}
			else
				matchingIndex = i;

		if (matchingIndex != -1)
		{
			list.ensureIndexIsVisible(matchingIndex);
		}

		e.consume();
	}

	/**
	 * Same steps as handleBackspace, for the character after the caret; called from keyPressed.
	 */
	private void handleDelete(KeyEvent e)
	{
		String formerText = textField.getText();
		int formerCaretPosition = textField.getCaretPosition();
		int selectionStart;

		// At the end of the text there is nothing after the caret, and the event is left
		// unconsumed.
		if (	!(formerCaretPosition < formerText.length()))
		{
			return;
		}

		if (	!(textField.getSelectionStart() < textField.getSelectionEnd()))
		{
			formerText = formerText.substring(0, formerCaretPosition)+
					formerText.substring(Math.min(formerCaretPosition+1, formerText.length()));
			textField.setText(formerText);
			textField.setCaretPosition(formerCaretPosition);
		}
		else
		{
			formerText = formerText.substring(0, textField.getSelectionStart())+
					formerText.substring(textField.getSelectionEnd());
			selectionStart = textField.getSelectionStart();
			textField.setText(formerText);
			textField.setCaretPosition(selectionStart);
		}

		suppressSelection = true;
		list.clearSelection();

		int matchingIndex = -1;
		for (int i = 0; (i < items.length) && (matchingIndex == -1); i++)
			if (	!(items[i].startsWith(formerText)))
			{
				continue;
			}
			else
				matchingIndex = i;

		if (matchingIndex != -1)
		{
			list.ensureIndexIsVisible(matchingIndex);
		}

		e.consume();
	}

	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_DELETE:
				handleDelete(e);
				break;
			case KeyEvent.VK_BACK_SPACE:
				// handleBackspace deletes on the typed event; the press would delete one more
				e.consume();
				break;
		}
	}

	public void valueChanged(ListSelectionEvent event)
	{
		// A change made by the handler itself is skipped once.
		if (	suppressSelection)
		{
			suppressSelection = false;
			return;
		}

		JList list = (JList)event.getSource();
		Object selectedValue = list.getSelectedValue();
		if (selectedValue == null)
		{
			return;
		}
		// A user's pick replaces the field text, selects all of it so the next keystroke
		// overwrites it, and returns focus to the field.
		textField.setText(selectedValue.toString());
		textField.selectAll();
		textField.requestFocus();
	}
}
