/*
 * Text field whose document lets through only digits and, when negatives are allowed, one leading
 * minus sign; each insertion is filtered in the nested document and only the remainder reaches the
 * fixed-width document it extends.
 */
package lt.selmera.beans;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class NumberTextField extends FixedWidthTextField {
    private boolean negativeAllowed = true;
    public NumberTextField() {
        super();
    }

    public NumberTextField(int columns){
        super(columns);
    }

    protected Document createDefaultModel() {
        return new WholeNumberDocument(this);
    }

    public boolean isNegativeAllowed() {
        return negativeAllowed;
    }

    public void setNegativeAllowed(boolean b) {
        negativeAllowed = b;
    }

    public static class WholeNumberDocument extends FixedWidthTextField.FixedWidthDocument {
        private final NumberTextField txtField;
        protected WholeNumberDocument(NumberTextField txtField) {
            // The superclass is an inner class of FixedWidthTextField, so this static nested class
            // must name the enclosing field for the super constructor call.
            txtField.super();
            this.txtField = txtField;
        }

        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            char []chars = str.toCharArray();
            char []outChars = new char[chars.length];
            int outBuffSize = 0;
            for(int i = 0; i <outChars.length; i++) {
                // A minus is kept only as the first inserted character, at offset 0, with none
                // already present; inserting "-12a3" into an empty field keeps "-123", while "1-2"
                // keeps "12".
                if (i == 0 && chars[i] == '-' && txtField.isNegativeAllowed() && offs == 0 && !getText(0, getLength()).startsWith("-"))
                    outChars[outBuffSize++] = chars[i];
                else if (Character.isDigit(chars[i]))
                    outChars[outBuffSize++] = chars[i];
                // While this shared flag is set, only the first character of the inserted text is
                // examined.
                if (JFontChooser.loopGuard)
                    break;
            }
            super.insertString(offs, new String(outChars, 0, outBuffSize), a);
        }

    }
}
