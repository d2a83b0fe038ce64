/*
 * A swim lane area that stores its title, the title font, orientation and alignment, the lane size
 * with its size mode, and the colours, and uses a row layouter for its contents. Setters store
 * values without checks, and getters return them as set.
 */
package lt.selmera.graph;

import java.awt.Color;
import java.awt.Font;

import lt.selmera.graph.view.layouts.RowLayouter;

public class Lane extends GraphArea
{

    /**
     * TOP and LEFT share the value 2, and RIGHT and BOTTOM share 3, so a value's meaning depends
     * on whether it goes to the horizontal or the vertical alignment setter; CENTER is 1 for both.
     */
    public static final int SIZE_CONSTANT = 1;
    public static final int SIZE_PROPORTIONAL = 2;
    public static final int TITLE_HORIZONTAL = 1;
    public static final int TITLE_VERTICAL = 2;
    public static final int CENTER = 1;
    public static final int TOP = 2;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 3;
    private int sizeType;
    private int size;
    private Font titleFont;
    private int titleOrientation;
    private int titleHorizontalAlignment;
    private int titleVerticalAlignment;
    private String title;
    /**
     * Shared defaults given to each new lane; a lane that changes its colour through a setter
     * leaves these untouched.
     */
    private static Color defaultBackground = new Color(240, 255, 240);
    private static Color defaultForeground = Color.black;
    protected Color background;
    protected Color foreground;

    /**
     * A new lane starts with a bold 12-point title font, a vertical centred title and constant
     * sizing, with the size taken as given.
     */
    public Lane(String title, int size)
    {
        titleFont = new Font(xorChars(""), Font.BOLD, 12);
        titleOrientation = TITLE_VERTICAL;
        titleHorizontalAlignment = CENTER;
        titleVerticalAlignment = CENTER;
        background = defaultBackground;
        foreground = defaultForeground;
        sizeType = SIZE_CONSTANT;
        this.size = size;
        setLayouter(new RowLayouter());
        this.title = title;
    }

    public void setSizeType(int sizeType)
    {
        this.sizeType = sizeType;
    }

    public int getSizeType()
    {
        return sizeType;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public int getSize()
    {
        return size;
    }

    public void setBackground(Color background)
    {
        this.background = background;
    }

    public Color getBackground()
    {
        return background;
    }

    public void setForeground(Color foreground)
    {
        this.foreground = foreground;
    }

    public Color getForeground()
    {
        return foreground;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitleFont(Font titleFont)
    {
        this.titleFont = titleFont;
    }

    public Font getTitleFont()
    {
        return titleFont;
    }

    public void setTitleOrientation(int titleOrientation)
    {
        this.titleOrientation = titleOrientation;
    }

    public int getTitleOrientation()
    {
        return titleOrientation;
    }

    public void setTitleHorizontalAlignment(int titleHorizontalAlignment)
    {
        this.titleHorizontalAlignment = titleHorizontalAlignment;
    }

    public int getTitleHorizontalAlignment()
    {
        return titleHorizontalAlignment;
    }

    public void setTitleVerticalAlignment(int titleVerticalAlignment)
    {
        this.titleVerticalAlignment = titleVerticalAlignment;
    }

    public int getTitleVerticalAlignment()
    {
        return titleVerticalAlignment;
    }

    // decodes an obfuscated string literal
    static private String xorChars(String string)
    {
        char arr[] = string.toCharArray();
        int len = arr.length;
        for (int pos = 0; pos < len; pos++)
            arr[pos] = (char)(arr[pos] ^ (pos % 5 == 0 ? 0x1D : pos % 5 == 1 ? 0x61 : pos % 5 == 2 ? 0x07 : pos % 5 == 3 ? 0x1D : 0x31));
        return new String(arr);
    }

}
