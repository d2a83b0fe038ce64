package lt.selmera.graph.beans.data;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

public class TextBlockData extends BodyBlockData implements Cloneable {
    public final static int HORIZONTAL_ALIGNMENT_LEFT = 2;
    public final static int HORIZONTAL_ALIGNMENT_CENTER = 1;
    public final static int HORIZONTAL_ALIGNMENT_RIGHT = 3;

    public final static int VERTICAL_ALIGNMENT_TOP = 2;
    public final static int VERTICAL_ALIGNMENT_CENTER = 1;
    public final static int VERTICAL_ALIGNMENT_BOTTOM = 3;

    private String text = "";
    private Font font = new Font(decodeString(""), Font.BOLD, 12);
    private Color color = Color.black;
    private Insets insets = new Insets(5, 5, 5, 5);
    private int horizontalAlignment = HORIZONTAL_ALIGNMENT_CENTER;
    private int verticalAlignment = VERTICAL_ALIGNMENT_CENTER;

    public String getText() {
        return text;
    }


    public void setText(String aText) {
        text = aText;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font aFont) {
        font = aFont;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color aColor) {
        color = aColor;
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(int value) {
        this.horizontalAlignment = value;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(int value) {
        this.verticalAlignment = value;
    }

    public Object clone() {
        TextBlockData textBlockData = new TextBlockData();
        textBlockData.setText(new String(getText()));
        textBlockData.setFont(new Font(getFont().getFamily(), getFont().getStyle(), getFont().getSize()));
        textBlockData.setColor(new Color(getColor().getRGB()));
        textBlockData.setInsets((Insets) getInsets().clone());
        textBlockData.setHorizontalAlignment(getHorizontalAlignment());
        textBlockData.setVerticalAlignment(getVerticalAlignment());
        return textBlockData;
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String source) {
        char[] result = source.toCharArray();
        int length = result.length;
        int c = 0;
        boolean atCheck = length != 1;
        while (true) {
            if (atCheck) {
                if (c >= length)
                    return new String(result);
                atCheck = false;
            } else {
                char savedBit = result[c];
                char tempMask;
                switch (c % 5) {
                    case 0:
                        tempMask = '~';
                        break;
                    case 1:
                        tempMask = '\u0001';
                        break;
                    case 2:
                        tempMask = '\"';
                        break;
                    case 3:
                        tempMask = 'y';
                        break;
                    default:
                        tempMask = '8';
                }
                result[c] = ((char) (savedBit ^ tempMask));
                c++;
                atCheck = length != 0;
            }
        }
    }

}
