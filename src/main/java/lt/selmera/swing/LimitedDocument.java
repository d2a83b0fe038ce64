package lt.selmera.swing;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The document model for LimitedTextField - an Extension of plain text field
 * that supports maximum length of text. Setting the maximum length has no effect
 * on the text already in the field, but when inserting text, the new text is
 * rejected or trimmed to fit the specified maximum length.
 */
public class LimitedDocument extends PlainDocument
{

	/**
	 * The text field whose maximum length applies to this document.
	 */
	private final LimitedTextField owner;

	protected LimitedDocument(LimitedTextField owner)
	{
		this.owner = owner;
	}

	/**
	 * Inserts the specified text at the specified position.
	 * If the document length has already reached the maximum length specified
	 * in the owner, a beep is sounded and no text is inserted.
	 * If the maximum length would be exceeded, only the part of the text that
	 * fits into the field is inserted.
	 */
	public void insertString(int offset, String strForInsert, AttributeSet a_set)

			throws BadLocationException
	{
		if (super.getLength() == LimitedTextField.maxLengthOf(owner))
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}

		// Trim it down to fit max. length and insert
		if (super.getLength()+strForInsert.length() >
				LimitedTextField.maxLengthOf(owner))
		{
			super.insertString(offset,
					strForInsert.substring(0, Math.max(0, Math.min(
									LimitedTextField.maxLengthOf(owner)-super.getLength(),
									strForInsert.length()))),
					a_set);
			return;
		}
		super.insertString(offset, strForInsert, a_set);
	}
}
