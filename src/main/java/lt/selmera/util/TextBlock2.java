/*
 * Holds multi-line text and lays it out and paints it inside a rectangle using AWT font metrics.
 * setText splits a string into the lines array; layout, getHeightForWidth and draw pass those
 * lines through wrapLines, which breaks them greedily at spaces only when word wrap is on, while
 * getPreferredSize measures the unwrapped lines. Margins are scaled to the font height by
 * getPadding, and draw places rows by the vertical and horizontal alignment fields.
 */
package lt.selmera.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

public class TextBlock2 implements Serializable {

  /**
   * Horizontal and vertical codes share values: ALIGN_CENTER serves both axes, left and top are 2,
   * right and bottom are 3; any other value makes draw skip every line horizontally, or keep the
   * block at rect.y without padding vertically.
   */
  final public static int ALIGN_CENTER = 1;
  final public static int ALIGN_LEFT = 2;
  final public static int VALIGN_TOP = 2;
  final public static int ALIGN_RIGHT = 3;
  final public static int VALIGN_BOTTOM = 3;
  final public static int STYLE_SEVEN = 7;
  final public static int STYLE_EIGHT = 8;
  final public static int STYLE_NINE = 9;
  protected Rectangle bounds = new Rectangle();
  protected String[] lines;
  protected int horizontalAlign = ALIGN_LEFT;
  protected int verticalAlign = VALIGN_TOP;
  protected int marginX = 20;
  protected int marginY = 20;
  private boolean wordWrap = false;

  public TextBlock2(String s, int alignment, int verticalAlignment) {
    this(s);
    this.horizontalAlign = alignment;
    this.verticalAlign = verticalAlignment;
  }

  public TextBlock2(String s) {
    setText(s);
  }

  public TextBlock2(String lines[]) {
    this.lines = lines;
  }

  public TextBlock2() {
    this.lines = new String[1];
    lines[0] = "";
  }

  public void setHorizontalAlign(int alignment) {
    this.horizontalAlign = alignment;
  }

  public void setVerticalAlign(int alignment) {
    this.verticalAlign = alignment;
  }

  public int getHorizontalAlign() {
    return this.horizontalAlign;
  }

  public int getVerticalAlign() {
    return this.verticalAlign;
  }

  public int getMarginX() {
    return this.marginX;
  }

  public int getMarginY() {
    return this.marginY;
  }

  public void setMargin(int margin) {
    this.marginX = this.marginY = margin;
  }

  public void setMarginX(int margin) {
    this.marginX = margin;
  }

  public void setMarginY(int margin) {
    this.marginY = margin;
  }

  public void setWordWrap(boolean wordWrap) {
    this.wordWrap = wordWrap;
  }

  public boolean isWordWrap() {
    return wordWrap;
  }

  /**
   * Sizes the array by counting newlines, then splits at both \n and \r; a \r ends a segment
   * without advancing the row, so a\r\nb gives [a, b] while a\rb gives the single line ab.
   */
  public void setText(String text) {
    // first we have to count lines in a string
    if (text == null) {
      lines = new String[0];
    } else {
      int row = 1;
      for (int i = 0; (i < text.length()); i++) {
        if (text.charAt(i) == '\n') {
          row++;
        }
      }

      // create array for each line
      lines = new String[row];

      // reset counter
      row = 0;

      // new line marker
      int firstnl = 0;
      for (int i = 0; (i < text.length()); i++) {
        switch (text.charAt(i)) {
          case '\n':
            addLine(row, text, firstnl, i);
            // next char
            firstnl = i + 1;
            row++;
            break;
          case '\r':
            addLine(row, text, firstnl, i);
            firstnl = i + 1;
        }
      }
      addLine(row, text, firstnl, text.length());
    }
  }

  /**
   * Appending to a row that already holds text is how segments split by \r are joined.
   */
  private void addLine(int row, String text, int start, int end) {
    if (lines[row] == null) {
      lines[row] = text.substring(start, end);
    } else {
      lines[row] = new StringBuffer().append(lines[row]).append(text.substring(start, end)).toString();
    }
  }

  /**
   * Wraps the lines at word boundaries to fit the given width when word
   * wrapping is enabled.
   */
  private String[] wrapLines(String lines[], int maxWrapWidth, FontMetrics metrics) {
    if (!wordWrap) {
      return lines;
    }
    // Dynamic array for lines
    ObjectList2 list = new ObjectList2(lines.length);

    // split each line
    for (int i = 0; i < lines.length; ++i) {
      // remaining text of this line
      String matchline = lines[i];

      String line = "";
      // Each pass either adds the next word to line, cuts a word too wide to fit even alone, or
      // emits the full line and retries the same word on an empty one.
      while (matchline.length() != 0) {
        int wordEnd = matchline.indexOf(' ');
        // A leading space left by consecutive spaces stays part of the next word instead of
        // yielding an empty word.
        if (wordEnd == 0) {
          wordEnd = matchline.indexOf(' ', 1);
        }
        if (wordEnd == -1) {
          wordEnd = matchline.length();
        }
        String word = matchline.substring(0, wordEnd);
        String nextLine = new StringBuffer().append(line).append(line.length() == 0 ? "" : " ").append(word).toString();
        int nextLineWidth = metrics.stringWidth(nextLine);
        if (nextLineWidth <= maxWrapWidth) {
          line = nextLine;
          if (wordEnd == matchline.length()) {
            matchline = "";
          } else {
            // +1 is for a space
            matchline = matchline.substring(wordEnd + 1);
          }
        } else if (line.length() == 0) {
          // 	line is empty and word won't fit within the width
          int chars = findFittingLength(word, maxWrapWidth, metrics);
          // When not even one character fits, -1 is clamped to 0 so one character is still taken
          // and the loop keeps progressing; e.g. if only abc fits, word abcdef becomes line abc
          // and def stays in matchline.
          if (chars < 0) {
            chars = 0;
          }
          line = word.substring(0, chars + 1);
          matchline = matchline.substring(chars + 1);
        } else {
          list.add(line);
          line = "";
        }
      }
      if (line.length() != 0) {
        list.add(line);
      }
    }

    return (String[]) list.toArray(new String[list.getSize()]);
  }

  /**
   * Returns the index of the last character whose prefix fits maxWidth, stopping at the first
   * prefix that doesn't, or -1 if the first character alone is too wide.
   */
  private int findFittingLength(String string, int maxWidth, FontMetrics metrics) {
    int lastgood = -1;
    for (int i = 0; i < string.length(); i++) {
      int length = metrics.stringWidth(string.substring(0, i + 1));
      if (length <= maxWidth) {
        lastgood = i;
      } else {
        break;
      }
    }

    return lastgood;
  }

  final public Dimension getPreferredSize(Graphics g) {
    return getPreferredSize(g.getFontMetrics());
  }

  public Dimension getPreferredSize(FontMetrics metrics) {
    // compute bounds
    int width = 0;

    for (int i = 0; i < lines.length; i++) {
      width = Math.max(width, metrics.stringWidth(lines[i]));
    }

    int paddingX = getPadding(metrics, marginX);
    int paddingY = getPadding(metrics, marginY);

    // Leading is subtracted once because no gap follows the last line.
    int height = paddingY * 2 + lines.length * metrics.getHeight() - metrics.getLeading();

    width += paddingX * 2;

    return new Dimension(width, height);
  }

  /**
   * Computes the height of the block when wrapped to the given width.
   *
   * @param metrics  a value of type <code>FontMetrics</code>
   * @param maxWidth an <code>int</code> value
   * @return an <code>int</code> value
   */
  public int getHeightForWidth(FontMetrics metrics, int maxWidth) {
    int paddingY = getPadding(metrics, marginY);
    // Wraps to the full maxWidth, not maxWidth minus padding; with wrapping off the lines are
    // counted as they stand.
    String[] _lines = wrapLines(lines, maxWidth, metrics);
    int height = paddingY * 2 + _lines.length * metrics.getHeight() - metrics.getLeading();
    return height;
  }

  protected int getPadding(FontMetrics metrics, int margin) {
    // Integer scaling by font height: margin 20 with font height 12 gives 12 * 20 / 120 = 2
    // pixels.
    return metrics.getHeight() * margin / 120;
  }

  /**
   * Recalculates the bounds of the block with a given font.
   *
   * @param g Graphics for the font.
   * @param r Rectangle used as the new bounds.
   */
  public Rectangle layout(Graphics g, Rectangle r) {
    // compute bounds
    int width = 0;

    FontMetrics met = g.getFontMetrics();
    // bounds becomes the caller's rectangle itself, so setSize below also resizes r while keeping
    // its x and y.
    bounds = r;
    String newLines[];
    if (lines != null) {
      newLines = wrapLines(lines, bounds.width, met);
    } else {
      return bounds;
    }

    for (int i = 0; i < newLines.length; i++) {
      width = Math.max(width, met.stringWidth(newLines[i]));
    }

    // Unlike getPreferredSize, this height has no padding and no leading subtraction.
    int height = met.getHeight() * newLines.length;

    bounds.setSize(width, height);

    return bounds;
  }

  /**
   * Draws text of the block with a given font. Graphics must have Font
   * before calling the method.
   *
   * @param g    Graphics for the font.
   * @param rect Area to be drawn in.
   */
  public void draw(Graphics g, Rectangle rect) {
    // Nothing is painted when the platform legibility check is on and isLegible returns false.
    if (Platform.isLegibilityCheckEnabled() && !GraphicsUtil.isLegible(g)) {
      return;
    }

    String newLines[];

    FontMetrics met = g.getFontMetrics();
    int paddingX = getPadding(met, marginX);
    int paddingY = getPadding(met, marginY);

    int height = 0;

    newLines = wrapLines(lines, rect.width, met);
    height = paddingY * 2 + newLines.length * met.getHeight() - met.getLeading();

    // Spare vertical space, negative when the text is taller than rect; e.g. rect height 100,
    // block height 40 and paddingY 2, centered, put the first line's top at rect.y + 30 + 2.
    int margin = rect.height - height;

    // valign
    int offset = rect.y;
    switch (verticalAlign) {
      case VALIGN_TOP:
        offset += paddingY;
        break;
      case ALIGN_CENTER:
        offset += margin / 2 + paddingY;
        break;
      case VALIGN_BOTTOM:
        offset += margin + paddingY;
        break;
    }

    for (int y = 0; y < newLines.length; y++) {
      // Computed before the null and empty checks so skipped lines still keep their row.
      int baseline = (y * met.getHeight()) + offset + met.getAscent();

      if (newLines[y] == null) {
        continue;
      }
      if (newLines[y].length() <= 0) {
        continue;
      }

      // align
      switch (horizontalAlign) {
        case ALIGN_CENTER:
          // Centering uses the full rect width and ignores paddingX.
          g.drawString(newLines[y], rect.x + rect.width / 2 - met.stringWidth(newLines[y]) / 2, baseline);
          break;
        case ALIGN_LEFT:
          g.drawString(newLines[y], rect.x + paddingX, baseline);
          break;
        case ALIGN_RIGHT:
          g.drawString(newLines[y], rect.x + rect.width - met.stringWidth(newLines[y]) - paddingX, baseline);
          break;
      }

    }
  }

  /**
   * Returns the rectangle last given to layout, or an empty one before any layout.
   */
  public Rectangle getBounds() {
    return bounds;
  }
}
