package lt.selmera.swing;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * An extension of JTextField that supports a maximum length of text.
 * Setting the maximum length has no effect on the text already in the field,
 * but when inserting text, the new text is rejected or trimmed to fit the
 * specified maximum length.
 */
public class LimitedTextField extends JTextField
{

	/**
	 * The maximum length of the text in the field.
	 */
	private int maxLength = Integer.MAX_VALUE;

	public LimitedTextField()
	{
	}

	/**
	 * Creates a field with the specified text and maximum length.
	 * @param text The text for the component.
	 * @param maxLength The maximum length of the contained text.
	 */
	public LimitedTextField(String text, int maxLength)
	{
		this(maxLength);
		setText(text);
	}

	/**
	 * Creates a field with the specified maximum length, and an empty
	 * string as contents.
	 * @param maxLength The maximum length of the contained text.
	 */
	public LimitedTextField(int maxLength)
	{
		this.maxLength = maxLength;
	}

	/**
	 * Sets the maximum length of the text in the component. The current
	 * contents of the component are not affected, but all attempts to 
	 * insert text on the component will be trimmed to the specified length.
	 * @param maxLength The maximum length of the contained text.
	 */
	public void setMaxLength(int maxLength)
	{
		this.maxLength = maxLength;
	}

	/**
	 * Returns the current value of the maxLength property.
	 */
	public int getMaxLength()
	{
		return maxLength;
	}

	protected Document createDefaultModel()
	{
		return new LimitedDocument(this);
	}

	/**
	 * Returns the maximum length of the given field.
	 */
	static int maxLengthOf(LimitedTextField field)
	{
		return field.maxLength;
	}
}
