package lt.selmera.swing;

import javax.swing.text.Document;

/**
 * An extension of <code>LimitedTextField</code> that only accepts numeric
 * characters and, optionally, - for negative numbers.
 * Setting the <code>allowNegative</code> property to <code>true</code> allows
 * the entry of a negative sign as the first character of the number.
 */
public class NumericTextField extends LimitedTextField
{

	/**
	 * The component allows the user to enter negative numbers, that is,
	 * numbers beginning with -
	 */
	private boolean allowNegative = true;

	/**
	 * Creates a numeric text field using the <code>NumericDocument</code>.
	 * The default maximum length of the text in the field is 2147483647.
	 * The default for the <var>allowNegative</var> property is <code>true</code>.
	 */
	public NumericTextField()
	{
	}

	/**
	 * Creates a numeric text field with a maximum length of the specified
	 * number of characters, using the <code>NumericDocument</code>.
	 * The default for the <var>allowNegative</var> property is <code>true</code>.
	 * @param maxLength The maximum length of the contained text.
	 */
	public NumericTextField(int maxLength)
	{
		super(maxLength);
	}

	protected Document createDefaultModel()
	{
		return new NumericDocument(this);
	}

	/**
	 * Returns the current value of the allowNegative property.
	 */
	public boolean getAllowNegative()
	{
		return allowNegative;
	}

	/**
	 * Specifies whether negative numbers (that is numbers beginning with -)
	 * can be typed into this component.
	 * Note: This setting applies only to the leading - of the number. Further
	 * occurrences of - within the number are not allowed.
	 * @param allowNegative <code>true</code> if the field should accept negative
	 * numbers; <code>false</code> otherwise.
	 */
	public void setAllowNegative(boolean allowNegative)
	{
		this.allowNegative = allowNegative;
	}
}
