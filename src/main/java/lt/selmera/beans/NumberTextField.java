package lt.selmera.beans;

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
        return new NumberTextField$WholeNumberDocument(this);
    }

    public boolean isNegativeAllowed() {
        return negativeAllowed;
    }

    public void setNegativeAllowed(boolean b) {
        negativeAllowed = b;
    }
}
