package lt.selmera.beans;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class NumberTextField$WholeNumberDocument extends FixedWidthTextField.FixedWidthDocument {
    private final NumberTextField txtField;
    protected NumberTextField$WholeNumberDocument(NumberTextField txtField) {
        txtField.super();
        this.txtField = txtField;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        char []chars = str.toCharArray();
        char []outChars = new char[chars.length];
        int outBuffSize = 0;
        for(int i = 0; i <outChars.length; i++) {
            if (i == 0 && chars[i] == '-' && txtField.isNegativeAllowed() && offs == 0 && !getText(0, getLength()).startsWith("-"))
                outChars[outBuffSize++] = chars[i];
            else if (Character.isDigit(chars[i]))
                outChars[outBuffSize++] = chars[i];
            if (JFontChooser.loopGuard)
                break;
        }
        super.insertString(offs, new String(outChars, 0, outBuffSize), a);
    }

}
