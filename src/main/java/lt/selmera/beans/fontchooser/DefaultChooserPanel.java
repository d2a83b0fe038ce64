/*
 * Default font chooser panel: three columns each pair a text field with a list, for family, style
 * and size, above a colour combo box. buildChooser lays out the widgets, links each list with its
 * field through a ListTextFieldSelectionManager, attaches a ListSelectionHandler, and loads the
 * model's font and colour. The chosen font is rebuilt on demand from the lists and the size field,
 * falling back to cached family, style and size when a list has no selection. Two static counters,
 * guardFlag in the base class and guardCounter on ViewObject, raise each other and change how
 * styles are matched.
 */
package lt.selmera.beans.fontchooser;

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
import javax.swing.SwingConstants;

import lt.selmera.beans.JFontChooser;
import lt.selmera.graph.view.ViewObject;

public class DefaultChooserPanel extends AbstractFontChooserPanel {
    private JLabel familyLabel;
    private JScrollPane familyScroll;
    private JList familyList;
    private JLabel styleLabel;
    private JScrollPane styleScroll;
    private JList styleList;
    private JLabel sizeLabel;
    private JScrollPane sizeScroll;
    private JList sizeList;
    private JTextField familyField;
    private JTextField styleField;
    private JTextField sizeField;
    private JLabel colorLabel;
    private JComboBox colorCombo;
    // Font Families
    private final static String[] fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    // Font Styles
    private String[] styleNames = {decodeString2(""), decodeString2(""), decodeString2(""), decodeString2("")};
    // Font Size strings
    private String[] sizeNames = {"", "", decodeString2(""), decodeString2(""), decodeString2(""), decodeString2(""),
            decodeString2(""), decodeString2(""), decodeString2(""), decodeString2(""), decodeString2(""),
            decodeString2("")};
    // Default Font parts
    private String selectedFamily;
    /**
     * Cached parts of the last font; the getters fall back to them when the matching list has no
     * selection, and they are refreshed by setSelectedFont and by the family and style getters.
     */
    private int selectedStyle;
    private int selectedSize;

    /**
     * Built once for the class and handed out through getLocalizedStrings.
     */
    private static final String localizedStrings[] = {decodeString2(""), decodeString2(""), decodeString2(""),
            decodeString2(""), decodeString2(""), decodeString2(""), decodeString2(""), decodeString2(""),
            decodeString2(""), decodeString2(""), decodeString2(""), decodeString2(""), decodeString2("")};
    
    
    
    
    // Public methods
    

    public DefaultChooserPanel() {
        super();
        // Both counters are static, so once ViewObject.guardCounter is nonzero every new panel
        // raises the shared flag, which changes style handling in all chooser and preview panels.
        if (ViewObject.guardCounter != 0) {
            AbstractFontChooserPanel.guardFlag++;
        }
    }


    /**
     * Adds nothing to the base install, which builds this panel, updates it and then registers the
     * model listener.
     */
    public void installChooserPanel(final JFontChooser enclosingChooser) {
        super.installChooserPanel(enclosingChooser);
    }


    protected void buildChooser() {
        initComponents();

        // Each manager gets a list, its text field and the array that list shows, and is attached
        // below as both the list's selection listener and the field's key listener.
        ListTextFieldSelectionManager familyManager = new ListTextFieldSelectionManager(familyList,
                familyField, fontFamilies);
        ListTextFieldSelectionManager styleManager = new ListTextFieldSelectionManager(styleList,
                styleField, styleNames);
        ListTextFieldSelectionManager sizeManager = new ListTextFieldSelectionManager(sizeList,
                sizeField, sizeNames);

        familyList.addListSelectionListener(familyManager);
        styleList.addListSelectionListener(styleManager);
        sizeList.addListSelectionListener(sizeManager);

        familyField.addKeyListener(familyManager);
        styleField.addKeyListener(styleManager);
        sizeField.addKeyListener(sizeManager);

        // install initial state
        selectedFamily = familyLabel.getFont().getFamily();
        selectedStyle = Font.PLAIN;
        selectedSize = 8;

        // Store a handler for some auxillary capabilities
        ListSelectionHandler handler = new ListSelectionHandler(this);

        // The handler watches the size field's text and the family and style lists, but not the
        // size list.
        sizeField.getDocument().addDocumentListener(handler);
        familyList.addListSelectionListener(handler);
        styleList.addListSelectionListener(handler);
        // Runs after every listener is attached, so the model's initial font and colour pass
        // through the same listeners as user changes.
        applySelection(getFontSelectionModel().getSelectedFont(), getFontSelectionModel().getSelectedColor());
        // Raises ViewObject.guardCounter when the shared flag is set, the reverse of the check in
        // the constructor.
        if (AbstractFontChooserPanel.guardFlag != 0) {
            ViewObject.guardCounter++;
        }
    }

    /**
     * Empty: the widgets are loaded from the model once in buildChooser, so the calls from
     * installChooserPanel and the first paint change nothing here.
     */
    public void updateChooser() {
    }

    /**
     * A null font changes nothing. JList.setSelectedValue clears a list's selection when the value
     * is not among its entries, so a family or size the lists lack leaves that list unselected;
     * the cached parts set at the end still keep the font, and for an unlisted size the field
     * shows the number, which getSelectedSize reads first.
     */
    public void setSelectedFont(final Font font) {
        if (font != null) {
            familyList.setSelectedValue(font.getFamily(), true);
            // Cases fall through while the guard flag is set
            switch (font.getStyle()) {
                case Font.PLAIN:
                    styleList.setSelectedValue(decodeString2(""), true);
                    styleField.setText(decodeString2(""));
                    if (AbstractFontChooserPanel.guardFlag == 0) {
                        break;
                    }
                case Font.BOLD:
                    styleList.setSelectedValue(decodeString2(""), true);
                    styleField.setText(decodeString2(""));
                    if (AbstractFontChooserPanel.guardFlag == 0) {
                        break;
                    }
                case Font.ITALIC:
                    styleList.setSelectedValue(decodeString2(""), true);
                    styleField.setText(decodeString2(""));
                    if (AbstractFontChooserPanel.guardFlag == 0) {
                        break;
                    }
                case Font.BOLD | Font.ITALIC:
                    styleList.setSelectedValue(decodeString2(""), true);
                    styleField.setText(decodeString2(""));
                    break;
            }
            sizeList.setSelectedValue("" + font.getSize(), true);
            sizeField.setText("" + font.getSize());
            selectedFamily = font.getFamily();
            selectedStyle = font.getStyle();
            selectedSize = font.getSize();
        }
    }

    public void setSelectedColor(final Color color) {
        // A null colour leaves the combo box unchanged; colorCombo is always the ColorComboBox
        // made in initComponents, so the cast holds.
        if (color != null) {
            ((ColorComboBox) colorCombo).setColor(color);
        }
    }


    // Internal Utility Methods
    

    private void applySelection(final Font font, final Color color) {
        // Font first, then colour; each step ignores null.
        setSelectedFont(font);
        setSelectedColor(color);
    }


    /**
     * Each getter called here reads the widgets, and the family and style getters also refresh
     * their cached parts; size is not cached by its getter.
     */
    private Font buildSelectedFont() {
        return new Font(getSelectedFamily(), getSelectedStyle(), getSelectedSize());
    }


    private Color getSelectedColor() {
        return ((ColorComboBox) colorCombo).getColor();
    }


    private String getSelectedFamily() {
        if (familyList.isSelectionEmpty()) {
            return selectedFamily;
        }
        // The family list was built from fontFamilies, so the selected index picks the same name
        // out of the array.
        selectedFamily = fontFamilies[familyList.getSelectedIndex()];
        return selectedFamily;
    }


    private int getSelectedStyle() {
        if (styleList.isSelectionEmpty()) {
            return selectedStyle;
        }
        int style = Font.PLAIN;
        String styleName = (String) styleList.getSelectedValue();
        if (styleName != null) {
            // Names are tested in the order of the PLAIN, BOLD, ITALIC and BOLD|ITALIC branches.
            // With guardFlag zero the first match returns at once; when it is set every test runs
            // and the last matching name decides the style.
            if (styleName.equals(decodeString2(""))) {
                style = Font.PLAIN;
                if (AbstractFontChooserPanel.guardFlag == 0) {
                    selectedStyle = style;
                    return style;
                }
            }
            if (styleName.equals(decodeString2(""))) {
                style = Font.BOLD;
                if (AbstractFontChooserPanel.guardFlag == 0) {
                    selectedStyle = style;
                    return style;
                }
            }
            if (styleName.equals(decodeString2(""))) {
                style = Font.ITALIC;
                if (AbstractFontChooserPanel.guardFlag == 0) {
                    selectedStyle = style;
                    return style;
                }
            }
            if (styleName.equals(decodeString2(""))) {
                style = Font.BOLD | Font.ITALIC;
            }
        }
        // Reached when guardFlag is set, when only the last name matched, or when nothing matched,
        // which leaves PLAIN.
        selectedStyle = style;
        return style;
    }


    /**
     * The typed size wins: a field holding "14" gives 14 whatever the list shows. A field that is
     * not a whole number, such as "12.5", falls back to parsing the selected list entry, and if
     * that fails too, including when no entry is selected, 8 is returned.
     */
    private int getSelectedSize() {
        String sizeName = sizeField.getText();
        try {
            return Integer.parseInt(sizeName);
        } catch (NumberFormatException nfe) {
        }
        try {
            return Integer.parseInt((String) sizeList.getSelectedValue());
        } catch (Exception nre) {
        }
        return 8;
    }


    /**
     * Lays out a grid: columns 0 to 2 hold family, style and size, with labels in row 0, text
     * fields in row 1 and lists in row 2, and the colour label and combo in rows 3 and 4 of column
     * 0. Horizontal weights 1.0, 0.8 and 0.4 share extra width among the columns, and only the
     * list row has vertical weight, so the lists take any extra height.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        familyLabel = new JLabel();
        familyScroll = new JScrollPane();
        familyList = new JList<String>(fontFamilies);
        styleLabel = new JLabel();
        styleScroll = new JScrollPane();
        styleList = new JList<String>(styleNames);
        sizeLabel = new JLabel();
        sizeScroll = new JScrollPane();
        sizeList = new JList<String>(sizeNames);
        familyField = new JTextField();
        styleField = new JTextField();
        sizeField = new JTextField();
        colorLabel = new JLabel();
        colorCombo = new ColorComboBox(this);

        setLayout(new GridBagLayout());

        familyLabel.setText(decodeString2(""));
        familyLabel.setDisplayedMnemonic(KeyEvent.VK_F);
        // With a displayed mnemonic, setLabelFor sends focus to the text field, not to the list.
        familyLabel.setLabelFor(familyField);
        // gridx and gridy stay relative; since this is the first component added, it lands in
        // column 0, row 0.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 12);
        gridBagConstraints1.weightx = 1.0;
        add(familyLabel, gridBagConstraints1);

        familyScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        familyScroll.setViewportView(familyList);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 10, 5, 12);
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(familyScroll, gridBagConstraints1);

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
        gridBagConstraints1.insets = new Insets(0, 0, 5, 12);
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
        gridBagConstraints1.insets = new Insets(0, 0, 5, 10);
        gridBagConstraints1.weightx = 0.4;
        gridBagConstraints1.weighty = 1.0;
        add(sizeScroll, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 10, 1, 12);
        gridBagConstraints1.weightx = 1.0;
        add(familyField, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 0, 1, 12);
        gridBagConstraints1.weightx = 0.8;
        add(styleField, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 0, 1, 10);
        gridBagConstraints1.weightx = 0.4;
        add(sizeField, gridBagConstraints1);

        colorLabel.setText(decodeString2(""));
        colorLabel.setHorizontalAlignment(SwingConstants.LEFT);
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
        gridBagConstraints1.insets = new Insets(5, 10, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // Anchored west without fill, so the combo keeps its preferred size at the left edge.
        add(colorCombo, gridBagConstraints1);

    }//GEN-END:initComponents

    public Icon getLargeDisplayIcon() {
        return null;
    }


    public String getDisplayName() {
        return "";
    }


    public Icon getSmallDisplayIcon() {
        return null;
    }

    // Package-visible accessors
    static Font selectedFontOf(DefaultChooserPanel chooser) {
        // Package accessor that builds a font from the panel's current widgets; as a side effect
        // it refreshes the cached family and style.
        return chooser.buildSelectedFont();
    }

    static String[] getLocalizedStrings() {
        // Hands out the shared static array itself rather than a copy.
        return localizedStrings;
    }

    // XORs each character with a repeating five-value key
    private static String decodeString2(String string) {
        // Same scheme as the base panel's decoder, but with this class's own five-value key; the
        // result keeps the input's length.
        char [] chars = string.toCharArray();
        int idx = 0x0;
        while (idx < chars.length) {
            switch (idx % 0x5) {
            case 0x0:
                chars[idx] = (char) (chars[idx] ^ 0x2); break;
            case 0x1:
                chars[idx] = (char) (chars[idx] ^ 0x4e); break;
            case 0x2:
                chars[idx] = (char) (chars[idx] ^ 0x7e); break;
            case 0x3:
                chars[idx] = (char) (chars[idx] ^ 0x9); break;
            default:
                chars[idx] = (char) (chars[idx] ^ 0x5d); break;
            }
            idx++;
        }
        return new String(chars);
    }
}
