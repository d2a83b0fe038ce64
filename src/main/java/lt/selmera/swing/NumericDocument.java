package lt.selmera.swing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class NumericDocument extends LimitedDocument
{

	private final NumericTextField numericField;

	protected NumericDocument(NumericTextField numericField)
	{
		super(numericField);
		this.numericField = numericField;
	}

	/**
	 * Inserts the specified text at the specified position. The text is
	 * checked to ensure that all characters are numerical characters. If
	 * they are not, only the numerical characters are inserted. A leading -
	 * is kept when negative numbers are allowed, the text is inserted at
	 * the start of the document and the document has no leading - yet.
	 */
	public void insertString(int offset, String strForInsert, AttributeSet attrSet)

			throws BadLocationException
	{
		char[] strChars;

		strChars = strForInsert.toCharArray();
		char[] validChars = new char[strChars.length];
		int numberOfValidChars = 0;
		for (int i = 0; i < validChars.length; i++)
		{
			// Got "-" as first character?
			if (	!((i == 0) && (strChars[i] == '-') &&
					(numericField.getAllowNegative()) &&
					(offset == 0) && !getText(0, getLength()).startsWith("-")) &&
					!(Character.isDigit(strChars[i])))
			{
				continue;
			}

			validChars[numberOfValidChars] = strChars[i];
			numberOfValidChars++;
		}
		super.insertString(offset, new String(validChars, 0, numberOfValidChars), attrSet);
	}
}
