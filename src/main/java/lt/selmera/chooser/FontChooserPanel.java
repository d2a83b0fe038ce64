package lt.selmera.chooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import lt.selmera.graph.view.ViewObject;

/**
 * A <code>ChooserPanel</code> for selecting a font family, style, size and color.
 */
public class FontChooserPanel extends ChooserPanel {

  /**The label displayed above the font list. */
  private JLabel fontLabel;
  /**Scrollpane for the font list. */
  private JScrollPane fontScroll;
  /**The font list. */
  private JList fontList;
  /**The label displayed above the style list. */
  private JLabel styleLabel;
  /**Scrollpane for the style list. */
  private JScrollPane styleScroll;
  /**The style list. */
  private JList styleList;
  /**The label displayed above the size list. */
  private JLabel sizeLabel;
  /**Scrollpane for the size list. */
  private JScrollPane sizeScroll;
  /**The size list. */
  private JList sizeList;
  /**The editable font entry. */
  private JTextField fontField;
  /**The editable style entry. */
  private JTextField styleField;
  /**The editable size entry. */
  private JTextField sizeField;
  /**The label displayed above the color combo. */
  private JLabel colorLabel;
  /**The color list. */
  private JComboBox colorCombo;
  /**Contains all available font families. */
  private static final String[] fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
  /**Style names. */
  private String[] styleNames = {decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2("")
  };
  /**Size names. */
  private String[] sizeNames = {"",
    "",
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2("")
  };
  /**The current font family. */
  private String family;
  /**The current style. */
  private int style;
  /**The current size. */
  private int size;
  /**Color names. */
  private static final String[] colorNames = {decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2(""),
    decodeString2("")
  };

  /**
   * Creates a new font chooser panel.
   */
  public FontChooserPanel() {
    super();
    if (ViewObject.guard != 0) {
      guard++;
    }
  }

  /**
   * Sets the model for this <code>ChooserPanel<code>. It should only be called once.
   *
   * @param model the model.
   * @throws RuntimeException if the model has already been set.
   */
  public void setModel(lt.selmera.swing.FontChooserPanel model) {
    super.setModel(model);
  }

  /**
   * Builds the user interface and attaches the listeners.
   */
  protected void init() {
    int guardValue = guard;
    buildUi();

    //create auto completion handlers
    AutoCompleteHandler fontACH = new AutoCompleteHandler(fontList, fontField, fontFamilies);
    AutoCompleteHandler styleACH = new AutoCompleteHandler(styleList, styleField, styleNames);
    AutoCompleteHandler sizeACH = new AutoCompleteHandler(sizeList, sizeField, sizeNames);

    //attach ACH's
    fontList.addListSelectionListener(fontACH);
    styleList.addListSelectionListener(styleACH);
    sizeList.addListSelectionListener(sizeACH);
    fontField.addKeyListener(fontACH);
    styleField.addKeyListener(styleACH);
    sizeField.addKeyListener(sizeACH);

    //set default selection
    family = fontLabel.getFont().getFamily();
    style = Font.PLAIN;
    size = 8;

    //add change listeners
    ListSelectionHandler selectionHandler = new ListSelectionHandler(this);
    sizeField.getDocument().addDocumentListener(new DocumentChangeListener(this));
    fontList.addListSelectionListener(selectionHandler);
    styleList.addListSelectionListener(selectionHandler);

    applySelection(getModel().getFont(), getModel().getSelectedColor());
    if (guardValue != 0) {
      ViewObject.guard++;
    }
  }

  /**
   * Does nothing for this panel.
   */
  public void refresh() {
  }

  /**
   * Applies font.
   * Must be invoked to update display for model.
   */
  public void applyFont(Font font) {
    if (guard == 0) {
      if (font == null) {
        return;
      }
      fontList.setSelectedValue(font.getFamily(), true);
    }

    // while the guard is set, each style case falls through to the next one
    switch (font.getStyle()) {
      case Font.PLAIN:
        styleList.setSelectedValue(decodeString2(""), true);
        styleField.setText(decodeString2(""));
        if (guard == 0) {
          break;
        }
      case Font.BOLD:
        styleList.setSelectedValue(decodeString2(""), true);
        styleField.setText(decodeString2(""));
        if (guard == 0) {
          break;
        }
      case Font.ITALIC:
        styleList.setSelectedValue(decodeString2(""), true);
        styleField.setText(decodeString2(""));
        if (guard == 0) {
          break;
        }
      case Font.BOLD | Font.ITALIC:
        styleList.setSelectedValue(decodeString2(""), true);
        styleField.setText(decodeString2(""));
        break;
      default:
        break;
    }

    sizeList.setSelectedValue("" + font.getSize(), true);
    sizeField.setText("" + font.getSize());

    family = font.getFamily();
    style = font.getStyle();
    size = font.getSize();
  }

  /**
   * Applies selected color.
   * Must be invoked to update display for model.
   */
  public void applyColor(Color color) {
    if (color != null) {
      ((ColorComboBox) colorCombo).setColor(color);
    }
  }

  private void applySelection(Font newFont, Color newColor) {
    applyFont(newFont);
    applyColor(newColor);
  }

  /**
   * Returns the new font.
   *
   * @return the new font.
   */
  private Font readFont() {
    return new Font(readFamily(), readStyle(), readSize());
  }

  /**
   * Returns the color selected in the color combo.
   *
   * @return the selected color.
   */
  private Color readColor() {
    return ((ColorComboBox) colorCombo).getColor();
  }

  /**
   * Returns the selected font family, or the current one if nothing is selected.
   *
   * @return the font family.
   */
  private String readFamily() {
    if (guard == 0) {
      if (fontList.isSelectionEmpty()) {
        return family;
      }
      family = fontFamilies[fontList.getSelectedIndex()];
    }
    return family;
  }

  /**
   * Returns new font style.
   *
   * @return font style.
   */
  private int readStyle() {
    int newStyle = styleList.isSelectionEmpty() ? 1 : 0;
    if (guard == 0) {
      if (newStyle != 0) {
        return style;
      }
      newStyle = Font.PLAIN;
    }
    String st = (String) styleList.getSelectedValue();

    if (guard == 0) {
      if (st != null) {
        if (st.equals(decodeString2(""))) {
          newStyle = Font.PLAIN;
        } else if (st.equals(decodeString2(""))) {
          newStyle = Font.BOLD;
        } else if (st.equals(decodeString2(""))) {
          newStyle = Font.ITALIC;
        } else if (st.equals(decodeString2(""))) {
          newStyle = Font.ITALIC + Font.BOLD;
        }
      }
      style = newStyle;
    }
    return newStyle;
  }

  /**
   * Returns new font size.
   *
   * @return font size.
   */
  private int readSize() {
    String st = sizeField.getText();
    try {
      return Integer.parseInt(st);
    } catch (NumberFormatException e) {
      try {
        String t = (String) sizeList.getSelectedValue();
        return Integer.parseInt(t);
      } catch (Exception ex) {
      }
    }
    return 8;
  }

  /**
   * Creates the user interface.
   */
  private void buildUi() {
    fontLabel = new JLabel();
    fontScroll = new JScrollPane();
    fontList = new JList(fontFamilies);
    styleLabel = new JLabel();
    styleScroll = new JScrollPane();
    styleList = new JList(styleNames);
    sizeLabel = new JLabel();
    sizeScroll = new JScrollPane();
    sizeList = new JList(sizeNames);
    fontField = new JTextField();
    styleField = new JTextField();
    sizeField = new JTextField();
    colorLabel = new JLabel();
    colorCombo = new ColorComboBox(this);

    setLayout(new GridBagLayout());

    fontLabel.setText(decodeString2(""));
    fontLabel.setDisplayedMnemonic(KeyEvent.VK_F);
    fontLabel.setLabelFor(fontField);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new java.awt.Insets(5, 10, 5, 12);
    gridBagConstraints1.weightx = 1.0;
    add(fontLabel, gridBagConstraints1);

    fontScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    fontScroll.setViewportView(fontList);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets(0, 10, 5, 12);
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    add(fontScroll, gridBagConstraints1);

    styleLabel.setText(decodeString2(""));
    styleLabel.setDisplayedMnemonic(KeyEvent.VK_T);
    styleLabel.setLabelFor(styleField);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(5, 0, 5, 12);
    gridBagConstraints1.weightx = 0.8;
    add(styleLabel, gridBagConstraints1);

    styleScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    styleScroll.setViewportView(styleList);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 12);
    gridBagConstraints1.weightx = 0.8;
    gridBagConstraints1.weighty = 1.0;
    add(styleScroll, gridBagConstraints1);

    sizeLabel.setText(decodeString2(""));
    sizeLabel.setDisplayedMnemonic(KeyEvent.VK_S);
    sizeLabel.setLabelFor(sizeField);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new Insets(5, 0, 5, 10);
    gridBagConstraints1.weightx = 0.4;
    add(sizeLabel, gridBagConstraints1);

    sizeScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    sizeScroll.setViewportView(sizeList);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 10);
    gridBagConstraints1.weightx = 0.4;
    gridBagConstraints1.weighty = 1.0;
    add(sizeScroll, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets(0, 10, 1, 12);
    gridBagConstraints1.weightx = 1.0;
    add(fontField, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets(0, 0, 1, 12);
    gridBagConstraints1.weightx = 0.8;
    add(styleField, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets(0, 0, 1, 10);
    gridBagConstraints1.weightx = 0.4;
    add(sizeField, gridBagConstraints1);

    colorLabel.setText(decodeString2(""));
    colorLabel.setHorizontalAlignment(JLabel.LEFT);
    colorLabel.setDisplayedMnemonic(KeyEvent.VK_C);
    colorLabel.setLabelFor(colorCombo);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 10, 0, 12);
    add(colorLabel, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.insets = new java.awt.Insets(5, 10, 12, 12);
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    add(colorCombo, gridBagConstraints1);
  }

  /**
   * Returns the large icon for the <code>ChooserPanel</code>.
   *
   * @return the large icon
   */
  public Icon getLargeIcon() {
    return null;
  }

  /**
   * Returns the <code>ChooserPanel</code>'s title.
   *
   * @return the title
   */
  public String getTitle() {
    return "";
  }

  /**
   * Returns the small icon for the <code>ChooserPanel</code>.
   *
   * @return the small icon
   */
  public Icon getSmallIcon() {
    return null;
  }

  static Font fontOf(FontChooserPanel panel) {
    return panel.readFont();
  }

  static String[] getColorNames() {
    return colorNames;
  }
  
  /*
   * String decoder
   * @returns decoded string
   */
  private static String decodeString2(String scrambledString) {
    char[] ch = scrambledString.toCharArray();
    boolean b = true;
    int n = 0;
    int length = ch.length;
    if (length == 1) b = false;
    while (true) {
      if (b) {
        if (n >= length) {
          break;
        } else {
          b = false;
        }
      } else {
        int i = n;
        char c = ch[i];
        switch (n % 5) {
          case 0:
            c ^= '\u0007';
            break;
          case 1:
            c ^= '\u003C';
            break;
          case 2:
            c ^= '\u0019';
            break;
          case 3:
            c ^= '\u0019';
            break;
          default:
            c ^= '\u0063';
            break;
        }
        ch[i] = c;
        n += 1;
        if (length == 0) {
          ch = scrambledString.toCharArray();
          length = n;
        } else b = true;
      }
    }
    return new String(ch);
  }
}
