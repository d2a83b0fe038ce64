package lt.selmera.beans;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Simple extension of the <code>JTextField</code> that limits the number
 * of characters to a maximum length.
 * @see javax.swing.JTextField
 */
public class FixedWidthTextField extends JTextField {
	// the max number of chars to allow
	private int docLength = Integer.MAX_VALUE;
	
	/**
	 * Default constructor.
	 */
	public FixedWidthTextField() {
            super();
	}

	/**
	 * Create a new <code>FixedWidthTextField</code> with the specified
	 * contents, which are clipped if there are more than the maximum
	 * number of characters allowed.
	 *
	 * @param text The contents for this component.
	 * @param maxChars The maximum number of characters.
	 */
	public FixedWidthTextField(String text, int maxChars) {
            super();
            docLength = maxChars;
            // the text is set only once the limit is known
            setText(text);
	}

	/**
	 * Creates initailly empty <code>FixedWidthTextField</code> of
	 * the specified width.
	 *
	 * @param maxChars The maximum number of characters.
	 */
	public FixedWidthTextField(int maxChars) {
            super();
            docLength = maxChars;
	}

	/**
	 * Set the maximum number of characters allowed.
	 * @param length The maximum number of characters allowed.
	 */
	public void setDocLength(int length) {
            docLength = length;
	}

	/**
	 * Returns the maximum number of characters allowed.
	 */
	public int getDocLength() {
            return docLength;
	}

	/**
	 * Create a default document for this component.
	 * @return An instance of <code>PlainDocument</code> that will
	 * handle the character level limits.
	 */
	protected Document createDefaultModel() {
            return new FixedWidthDocument();
	}
	
	/*
	 * Text document that handles the character limits for this
	 * component.  If any character is entered or added to the document
	 * when the length is already the maximum, the beep sound is played.
	 * If more characters than will fit are added, the extra characters
	 * are trimmed from the end.
	 */
	public class FixedWidthDocument extends PlainDocument {
		protected FixedWidthDocument() {
		}
		
		/**
		 * Insert text into the document.  This will only allow insertion
		 * into the document up to the limit on the number of characters.
		 */
		public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {
			if(super.getLength() >= FixedWidthTextField.this.docLength) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			if(super.getLength() + str.length() > FixedWidthTextField.this.docLength) {
				super.insertString(offs, str.substring(0, Math.min(FixedWidthTextField.this.docLength - super.getLength(), str.length())), a);
				if (!JFontChooser.loopGuard) {
					return;
				}
			}
			super.insertString(offs, str, a);
		}
	}
}
