/*
 * Provides a modal Swing dialog that edits a working copy of a text block, which may also carry an
 * icon. setBlock clones the given block and fills the widgets from it. OK runs applyFields to
 * write the widgets back, then calls the registered OK listener; the caller reads the result
 * through getBlock. applyFields may first replace the copy with a new instance of the type picked
 * in the icon mode combo. The insets and gap fields also write into the copy as they are edited,
 * and each then shows the stored value again. Package-level static forwarders give the listener
 * classes attached to the widgets access to the private handlers and components.
 */
package lt.selmera.graph.beans.editors;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import lt.selmera.graph.beans.data.BodyBlockData;
import lt.selmera.graph.beans.data.TextBlockData;
import lt.selmera.graph.beans.data.TextBlockWithIconData;
import lt.selmera.swing.FontChooserPanel;

/**
 * Callers must call setBlock before showing the dialog. The handlers cast and read block, and
 * populateFields is the only place the widgets get their values.
 */
class TextBlockEditor extends JDialog {

    /**
     * Called by onOk after applyFields, so the listener already sees the edited block through
     * getBlock.
     */
    private ActionListener okListener;
    /**
     * Called by onCancel and by onWindowClosing. Both then hide the dialog without running
     * applyFields.
     */
    private ActionListener cancelListener;

    /**
     * Holds the working copy of the block. It is set only by setBlock and by applyFields, and the
     * insets and gap handlers write into it before OK.
     */
    private BodyBlockData block;

    /**
     * Two three-item models for the icon alignment combo. The combo switches between them
     * according to the icon direction. A DefaultComboBoxModel keeps its own selection, so
     * switching models also switches which selection is shown.
     */
    private DefaultComboBoxModel iconAlignModelFull, iconAlignModelBasic;
    private InsetsDialog insetsEditor;
    private IconEditor iconEditor;
    private FontChooserPanel fontChooser;
    /**
     * Set on each openFontChooser call and disposed once show returns.
     */
    private JDialog subDialog;

    /**
     * The owner is null and the modal flag is true. initComponents runs first because it creates
     * the widgets that the rest of the class uses. The helper dialogs and models are built once
     * here and reused on every later setBlock.
     */
    public TextBlockEditor() {
        super((JFrame) null, true);
        initComponents();
        //comboboxes model with alignments permittied by icon direction
        iconAlignModelBasic = new DefaultComboBoxModel(ComboItem.items(new String[]{decryptString(""), decryptString(""), decryptString("")}));
        // ComboItem.items builds the items for both models. Each model holds three entries, so
        // index plus one always gives an alignment from 1 to 3.
        iconAlignModelFull = new DefaultComboBoxModel(ComboItem.items(new String[]{decryptString(""), decryptString(""), decryptString("")}));

        fontChooser = new FontChooserPanel();

        //insets edtior dialog
        insetsEditor = new InsetsDialog();
        // When the insets dialog confirms, this registered listener receives the event, so results
        // come back through it rather than through a return value.
        insetsEditor.setOkListener(new TextBlockInsetsEditorOkListener(this));

        //icon edtitor
        iconEditor = new IconEditor();
        iconEditor.setOkListener(new TextBlockIconEditorOkListener(this));
    }

    public void setOkListener(ActionListener l) {
        okListener = l;
    }

    public void setCancelListener(ActionListener l) {
        cancelListener = l;
    }

    /**
     * The icon type is tested first, so an icon block takes the first branch. Edits then go to the
     * object returned by clone() rather than to the argument. Any other BodyBlockData subtype is
     * rejected with IllegalArgumentException before block changes.
     */
    public void setBlock(BodyBlockData block) {
        if (block instanceof TextBlockWithIconData) {
            this.block = (TextBlockWithIconData) ((TextBlockWithIconData) block).clone();
            populateFields();
        } else if (block instanceof TextBlockData) {
            this.block = (TextBlockData) ((TextBlockData) block).clone();
            populateFields();
        } else {
            throw new IllegalArgumentException(decryptString(""));
        }
    }

    public BodyBlockData getBlock() {
        return block;
    }

    /**
     * Combo indices are model values minus one. For example, a horizontal alignment of 2 selects
     * index 1. The icon direction is used directly as the direction combo index. For a plain text
     * block, the icon widgets are reset to their first entries and an empty gap.
     */
    private void populateFields() {
        if (block instanceof TextBlockData) {
            TextBlockData textBlock = (TextBlockData) block;
            textArea.setText(textBlock.getText());
            Font font = textBlock.getFont();
            // The sample button shows the family and point size, followed by style markers, and is
            // drawn in the block's own font and colour. This lets applyFields read the font and
            // colour straight back from the button.
            fontSampleButton.setText(font.getFamily() + " " + font.getSize()
                    + (font.isPlain() ? decryptString("") : "") + (font.isBold() ? decryptString("") : "") + (font.isItalic() ? decryptString("") : ""));
            fontSampleButton.setFont(font);
            fontSampleButton.setForeground(textBlock.getColor());
            insetsField.setText(InsetsDialog.formatInsets(textBlock.getInsets()));
            horizontalAlignCombo.setSelectedIndex(textBlock.getHorizontalAlignment() - 1);
            verticalAlignCombo.setSelectedIndex(textBlock.getVerticalAlignment() - 1);

            if (block instanceof TextBlockWithIconData) {
                TextBlockWithIconData iconBlock = (TextBlockWithIconData) block;
                iconModeCombo.setSelectedItem(decryptString(""));
                iconResourceField.setText(iconBlock.getIconResource());
                iconDirectionCombo.setSelectedIndex(iconBlock.getIconDirection());
                // West and East directions use the basic alignment model. Any other direction uses
                // the full model. The model must be set before the alignment index is selected,
                // because the index refers to the active model's items.
                if (iconBlock.getIconDirection() == TextBlockWithIconData.ICON_DIRECTION_WEST
                        || iconBlock.getIconDirection() == TextBlockWithIconData.ICON_DIRECTION_EAST) {
                    iconAlignCombo.setModel(iconAlignModelBasic);
                } else {
                    iconAlignCombo.setModel(iconAlignModelFull);
                }
                iconAlignCombo.setSelectedIndex(iconBlock.getIconAlignment() - 1);
                gapField.setText(iconBlock.getGap() + "");
            } else {
                iconModeCombo.setSelectedItem(decryptString(""));
                iconResourceField.setText(decryptString(""));
                iconDirectionCombo.setSelectedIndex(0);
                iconAlignCombo.setModel(iconAlignModelBasic);
                iconAlignCombo.setSelectedIndex(0);
                gapField.setText("");
            }
        }
        // Resizes the dialog after the text and models change, because the window is not resizable
        // by the user.
        this.pack();
    }

    /**
     * Copies every widget value into block, so the editor's state, not the clone's old values,
     * decides the result. The gap is the only value whose parse failure is caught; on failure the
     * block keeps its current gap.
     */
    private void applyFields() {
        // Compares the block's runtime class with the class implied by the icon mode selection.
        // The two Class objects are cached lazily in the static fields. If the classes differ, a
        // fresh instance of the selected type replaces the block; all its text fields are then
        // filled from the widgets below.
        if (block.getClass() != (decryptString("").equals(iconModeCombo.getSelectedItem()) ? textBlockClass == null ? (textBlockClass = TextBlockData.class) : textBlockClass : textBlockWithIconClass == null ? (textBlockWithIconClass = TextBlockWithIconData.class) : textBlockWithIconClass)) {
            block = decryptString("").equals(iconModeCombo.getSelectedItem()) ? new TextBlockData() : new TextBlockWithIconData();
        }
        if (block instanceof TextBlockData) {
            TextBlockData textBlock = (TextBlockData) block;
            textBlock.setText(textArea.getText());
            textBlock.setFont(fontSampleButton.getFont());
            textBlock.setColor(fontSampleButton.getForeground());
            textBlock.setInsets(InsetsDialog.parseInsets(insetsField.getText()));
            // This reverses the minus-one mapping in populateFields. For example, index 0 becomes
            // alignment 1.
            textBlock.setHorizontalAlignment(horizontalAlignCombo.getSelectedIndex() + 1);
            textBlock.setVerticalAlignment(verticalAlignCombo.getSelectedIndex() + 1);

            if (block instanceof TextBlockWithIconData) {
                TextBlockWithIconData iconBlock = (TextBlockWithIconData) block;
                iconBlock.setIconResource(iconResourceField.getText());
                iconBlock.setIconResource(iconResourceField.getText());
                iconBlock.setIconDirection(iconDirectionCombo.getSelectedIndex());
                iconBlock.setIconAlignment(iconAlignCombo.getSelectedIndex() + 1);
                try {
                    iconBlock.setGap(Integer.parseInt(gapField.getText()));
                } catch (NumberFormatException nfe) {
                }
            }
        }
    }

    /**
     * Builds a single-column GridBagLayout from rows 0 to 19, with each label row followed by its
     * control row. Labels get 5 pixels above them, and controls are indented 5 pixels and
     * stretched horizontally to the column width.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        textLabel = new JLabel();
        iconModeCombo = new JComboBox();
        textAreaLabel = new JLabel();
        textScrollPane = new JScrollPane();
        textArea = new JTextArea();
        fontLabel = new JLabel();
        fontPanel = new JPanel();
        fontSampleButton = new JButton();
        fontChooseButton = new JButton();
        insetsLabel = new JLabel();
        insetsPanel = new JPanel();
        insetsEditButton = new JButton();
        insetsField = new JTextField();
        horizontalAlignLabel = new JLabel();
        horizontalAlignCombo = new JComboBox();
        verticalAlignLabel = new JLabel();
        verticalAlignCombo = new JComboBox();
        iconResourceLabel = new JLabel();
        iconPanel = new JPanel();
        iconBrowseButton = new JButton();
        iconResourceField = new JTextField();
        iconDirectionLabel = new JLabel();
        iconDirectionCombo = new JComboBox();
        iconAlignLabel = new JLabel();
        iconAlignCombo = new JComboBox();
        gapLabel = new JLabel();
        gapField = new JTextField();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        //======== this ========
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle(decryptString(""));
        setResizable(false);
        addWindowListener(new OwnerWindowCloser(this));
        Container contentPane = getContentPane();

        //======== mainPanel ========
        {
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.setBorder(new EmptyBorder(new Insets(5, 15, 20, 15)));

            //---- textLabel ----
            textLabel.setText(decryptString(""));
            textLabel.setVerticalAlignment(SwingConstants.BOTTOM);
            // RELATIVE grid positions put this first label at the top-left cell, ahead of the
            // explicit row 1 that follows.
            mainPanel.add(textLabel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

            //---- iconModeCombo ----
            iconModeCombo.setFont(new Font(decryptString(""), Font.PLAIN, 12));
            iconModeCombo.setModel(new DefaultComboBoxModel(new String[] {
                decryptString(""),
                decryptString("")
            }));
            // Changing the icon mode goes through this listener. The block's type itself changes
            // only in applyFields on OK.
            iconModeCombo.addActionListener(new TextBlockIconModeListener(this));
            mainPanel.add(iconModeCombo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

            //---- textAreaLabel ----
            textAreaLabel.setText(decryptString(""));
            textAreaLabel.setVerticalAlignment(SwingConstants.BOTTOM);
            mainPanel.add(textAreaLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

            //======== textScrollPane ========
            {
                textScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

                //---- textArea ----
                textArea.setRows(2);
                textScrollPane.setViewportView(textArea);
            }
            mainPanel.add(textScrollPane, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

            //---- fontLabel ----
            fontLabel.setText(decryptString(""));
            fontLabel.setVerticalAlignment(SwingConstants.BOTTOM);
            mainPanel.add(fontLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

            //======== fontPanel ========
            {
                fontPanel.setLayout(new BorderLayout());

                //---- fontSampleButton ----
                fontSampleButton.setFocusPainted(false);
                fontSampleButton.setMargin(new Insets(2, 2, 2, 2));
                // A zero preferred size stops the sample text, which can be long or set in a large
                // font, from widening the dialog. BorderLayout's centre slot still gives the
                // button the width left beside the choose button.
                fontSampleButton.setPreferredSize(new Dimension(0, 0));
                fontPanel.add(fontSampleButton, BorderLayout.CENTER);

                //---- fontChooseButton ----
                fontChooseButton.setText(decryptString(""));
                fontChooseButton.setMargin(new Insets(2, 2, 2, 2));
                fontChooseButton.addActionListener(new TextBlockFontChooseListener(this));
                fontPanel.add(fontChooseButton, BorderLayout.EAST);
            }
            mainPanel.add(fontPanel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

            //---- insetsLabel ----
            insetsLabel.setText(decryptString(""));
            insetsLabel.setVerticalAlignment(SwingConstants.BOTTOM);
            mainPanel.add(insetsLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

            //======== insetsPanel ========
            {
                insetsPanel.setLayout(new BorderLayout());

                //---- insetsEditButton ----
                insetsEditButton.setText(decryptString(""));
                insetsEditButton.setMargin(new Insets(2, 2, 2, 2));
                insetsEditButton.addActionListener(new TextBlockInsetsEditListener(this));
                insetsPanel.add(insetsEditButton, BorderLayout.EAST);

                //---- insetsField ----
                insetsField.addActionListener(new TextBlockInsetsFieldListener(this));
                // The insets field commits both on Enter, through the action listener, and when
                // focus leaves, so typed insets reach the block even without pressing Enter.
                insetsField.addFocusListener(new TextBlockInsetsFocusListener(this));
                insetsPanel.add(insetsField, BorderLayout.CENTER);
            }
            mainPanel.add(insetsPanel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

            //---- horizontalAlignLabel ----
            horizontalAlignLabel.setText(decryptString(""));
            horizontalAlignLabel.setVerticalAlignment(SwingConstants.BOTTOM);
            mainPanel.add(horizontalAlignLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

            //---- horizontalAlignCombo ----
            horizontalAlignCombo.setFont(new Font(decryptString(""), Font.PLAIN, 12));
            horizontalAlignCombo.setModel(new DefaultComboBoxModel(ComboItem.items(new String[] {
                decryptString(""),
                decryptString(""),
                decryptString("")
            })));
            mainPanel.add(horizontalAlignCombo, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

            //---- verticalAlignLabel ----
            verticalAlignLabel.setText(decryptString(""));
            verticalAlignLabel.setVerticalAlignment(SwingConstants.BOTTOM);
            mainPanel.add(verticalAlignLabel, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

            //---- verticalAlignCombo ----
            verticalAlignCombo.setFont(new Font(decryptString(""), Font.PLAIN, 12));
            verticalAlignCombo.setModel(new DefaultComboBoxModel(ComboItem.items(new String[] {
                decryptString(""),
                decryptString(""),
                decryptString("")
            })));
            mainPanel.add(verticalAlignCombo, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

            //---- iconResourceLabel ----
            iconResourceLabel.setText(decryptString(""));
            iconResourceLabel.setVerticalAlignment(SwingConstants.BOTTOM);
            mainPanel.add(iconResourceLabel, new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

            //======== iconPanel ========
            {
                iconPanel.setLayout(new BorderLayout());

                //---- iconBrowseButton ----
                iconBrowseButton.setText(decryptString(""));
                iconBrowseButton.setMargin(new Insets(2, 2, 2, 2));
                iconBrowseButton.addActionListener(new TextBlockIconBrowseListener(this));
                iconPanel.add(iconBrowseButton, BorderLayout.EAST);

                //---- iconResourceField ----
                iconResourceField.setMaximumSize(new Dimension(150, 2147483647));
                iconResourceField.setMinimumSize(new Dimension(150, 21));
                iconResourceField.setPreferredSize(new Dimension(150, 21));
                iconPanel.add(iconResourceField, BorderLayout.CENTER);
            }
            mainPanel.add(iconPanel, new GridBagConstraints(0, 13, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

            //---- iconDirectionLabel ----
            iconDirectionLabel.setText(decryptString(""));
            iconDirectionLabel.setVerticalAlignment(SwingConstants.BOTTOM);
            mainPanel.add(iconDirectionLabel, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

            //---- iconDirectionCombo ----
            iconDirectionCombo.setFont(new Font(decryptString(""), Font.PLAIN, 12));
            iconDirectionCombo.setModel(new DefaultComboBoxModel(ComboItem.items(new String[] {
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString("")
            })));
            iconDirectionCombo.addActionListener(new TextBlockIconDirectionListener(this));
            mainPanel.add(iconDirectionCombo, new GridBagConstraints(0, 15, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

            //---- iconAlignLabel ----
            iconAlignLabel.setText(decryptString(""));
            mainPanel.add(iconAlignLabel, new GridBagConstraints(0, 16, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
            mainPanel.add(iconAlignCombo, new GridBagConstraints(0, 17, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

            //---- gapLabel ----
            gapLabel.setText(decryptString(""));
            mainPanel.add(gapLabel, new GridBagConstraints(0, 18, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

            //---- gapField ----
            gapField.setMinimumSize(new Dimension(4, 27));
            gapField.setPreferredSize(new Dimension(4, 27));
            // Like the insets field, the gap field has listeners for both Enter and focus loss.
            gapField.addActionListener(new TextBlockGapFieldListener(this));
            gapField.addFocusListener(new TextBlockGapFocusListener(this));
            mainPanel.add(gapField, new GridBagConstraints(0, 19, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));
        }
        contentPane.add(mainPanel, BorderLayout.CENTER);

        //======== buttonPanel ========
        {

            //---- okButton ----
            okButton.setText(decryptString(""));
            okButton.addActionListener(new TextBlockOkListener(this));
            buttonPanel.add(okButton);

            //---- cancelButton ----
            cancelButton.setText(decryptString(""));
            cancelButton.addActionListener(new TextBlockCancelListener(this));
            buttonPanel.add(cancelButton);
        }
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Returns early for a plain text block, because it has no gap until applyFields changes its
     * type. Otherwise it parses the text and, on success, stores it. It then always rewrites the
     * field from the stored gap. For example, typing 12 stores 12, while typing x leaves the old
     * gap in place and shows it again.
     */
    private void commitGap(FocusEvent evt) {
        if (!(block instanceof TextBlockWithIconData)) {
            return; // the block takes the icon type, and the gap, on OK
        }
        try {
            int gap = Integer.parseInt(gapField.getText());
            ((TextBlockWithIconData) block).setGap(gap);
        } catch (NumberFormatException nfe) {
        }
        gapField.setText(((TextBlockWithIconData) block).getGap() + "");
    }

    /**
     * A null result from parseInsets leaves the stored insets unchanged. The field is then
     * rewritten in formatInsets form, so what it shows always matches the block. The same three
     * steps appear in commitInsetsOnFocus and commitInsets2.
     */
    private void commitInsets(ActionEvent evt) {
        Insets insets = InsetsDialog.parseInsets(insetsField.getText());
        if (insets != null) {
            ((TextBlockData) block).setInsets(insets);
        }
        insetsField.setText(InsetsDialog.formatInsets(((TextBlockData) block).getInsets()));
    }

    /**
     * Only the model is swapped here. The alignment index is read from whichever model is active
     * when applyFields runs.
     */
    private void updateIconModels(ActionEvent evt) {
        // two of the icon directions allow only the basic alignments
        if (decryptString("").equals(iconDirectionCombo.getSelectedItem())
                || decryptString("").equals(iconDirectionCombo.getSelectedItem())) {
            iconAlignCombo.setModel(iconAlignModelBasic);
        } else {
            iconAlignCombo.setModel(iconAlignModelFull);
        }
    }

    private void commitInsetsOnFocus(FocusEvent evt) {
        Insets insets = InsetsDialog.parseInsets(insetsField.getText());
        if (insets != null) {
            ((TextBlockData) block).setInsets(insets);
        }
        insetsField.setText(InsetsDialog.formatInsets(((TextBlockData) block).getInsets()));
    }

    private void commitInsets2(ActionEvent evt) {
        Insets insets = InsetsDialog.parseInsets(insetsField.getText());
        if (insets != null) {
            ((TextBlockData) block).setInsets(insets);
        }
        insetsField.setText(InsetsDialog.formatInsets(((TextBlockData) block).getInsets()));
    }

    /**
     * Seeds the icon editor with the current field text and centres it over this dialog. The
     * result comes back through the OK listener registered in the constructor.
     */
    private void openIconEditor(ActionEvent evt) {
        iconEditor.setValue(iconResourceField.getText());
        iconEditor.setLocationRelativeTo(this);
        iconEditor.show();
    }

    /**
     * Unparseable field text falls back to zero insets, so the insets dialog always receives a
     * value to show.
     */
    private void openInsetsEditor(ActionEvent evt) {
        Insets insets = InsetsDialog.parseInsets(insetsField.getText());
        if (insets == null) {
            insets = new Insets(0, 0, 0, 0);
        }
        insetsEditor.setEdgeInsets(insets);
        insetsEditor.setLocationRelativeTo(this);
        insetsEditor.show();
    }

    private void ignoreAction(ActionEvent evt) {
    }

    /**
     * This static form lets code outside the class reach the private no-op handler with an
     * explicit editor argument.
     */
    static void ignoreAction(TextBlockEditor editor, ActionEvent evt) {
        editor.ignoreAction(evt);
    }

    /**
     * The chooser panel is reused, but a new dialog is built on each call around it and disposed
     * after show returns. The chooser is seeded from the sample button, which holds the font and
     * colour that applyFields later reads.
     */
    private void openFontChooser(ActionEvent evt) {
        fontChooser.setFont(fontSampleButton.getFont());
        fontChooser.setColor(fontSampleButton.getForeground());
        subDialog = FontChooserPanel.createDialog(this, decryptString(""), true, fontChooser, new FontPreviewListener(this), null);
        subDialog.show();
        subDialog.dispose();
    }

    /**
     * Enables or disables all nine icon widgets together based on the icon mode selection. The
     * block is not changed here.
     */
    private void updateIconFieldsEnabled(ActionEvent evt) {
        if (decryptString("").equals(iconModeCombo.getSelectedItem())) {
            iconResourceLabel.setEnabled(false);
            iconResourceField.setEnabled(false);
            iconBrowseButton.setEnabled(false);
            iconDirectionLabel.setEnabled(false);
            iconDirectionCombo.setEnabled(false);
            iconAlignLabel.setEnabled(false);
            iconAlignCombo.setEnabled(false);
            gapLabel.setEnabled(false);
            gapField.setEnabled(false);
        } else {
            iconResourceLabel.setEnabled(true);
            iconResourceField.setEnabled(true);
            iconBrowseButton.setEnabled(true);
            iconDirectionLabel.setEnabled(true);
            iconDirectionCombo.setEnabled(true);
            iconAlignLabel.setEnabled(true);
            iconAlignCombo.setEnabled(true);
            gapLabel.setEnabled(true);
            gapField.setEnabled(true);
        }
    }

    /**
     * The cancel listener runs before the dialog hides. block is left as the working copy, which
     * may already hold insets or a gap committed by the field handlers.
     */
    private void onCancel(ActionEvent evt) {
        if (cancelListener != null) {
            cancelListener.actionPerformed(evt);
        }
        setVisible(false);
    }

    /**
     * applyFields must run before the listener so that getBlock returns the updated, and possibly
     * replaced, block when the listener reads it.
     */
    private void onOk(ActionEvent evt) {
        applyFields();
        if (okListener != null) {
            okListener.actionPerformed(evt);
        }
        setVisible(false);
    }

    private void onWindowClosing(WindowEvent evt) {
        // hide open combo box popups
        iconModeCombo.hidePopup();
        horizontalAlignCombo.hidePopup();
        verticalAlignCombo.hidePopup();
        iconAlignCombo.hidePopup();

        if (cancelListener != null) {
            // Window closing is treated like Cancel, using a synthetic event whose source is this
            // dialog and whose id is 0.
            cancelListener.actionPerformed(new ActionEvent(this, 0, ""));
        }
        setVisible(false);
    }

    // accessors used by the listener classes
    static InsetsDialog getInsetsEditor(TextBlockEditor editor) {
        return editor.insetsEditor;
    }

    static JTextField getInsetsField(TextBlockEditor editor) {
        return editor.insetsField;
    }

    static IconEditor getIconEditor(TextBlockEditor editor) {
        return editor.iconEditor;
    }

    static JTextField getIconResourceField(TextBlockEditor editor) {
        return editor.iconResourceField;
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so
     * callers do not have to declare or catch it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Each call-prefixed forwarder only passes the event on to the matching private handler of the
     * given editor.
     */
    static void callOnWindowClosing(TextBlockEditor editor, WindowEvent evt) {
        editor.onWindowClosing(evt);
    }

    static void callUpdateIconFieldsEnabled(TextBlockEditor editor, ActionEvent evt) {
        editor.updateIconFieldsEnabled(evt);
    }

    static void callOpenFontChooser(TextBlockEditor editor, ActionEvent evt) {
        editor.openFontChooser(evt);
    }

    static void callOpenInsetsEditor(TextBlockEditor editor, ActionEvent evt) {
        editor.openInsetsEditor(evt);
    }

    static void callCommitInsets2(TextBlockEditor editor, ActionEvent evt) {
        editor.commitInsets2(evt);
    }

    static void callCommitInsetsOnFocus(TextBlockEditor editor, FocusEvent evt) {
        editor.commitInsetsOnFocus(evt);
    }

    static void callOpenIconEditor(TextBlockEditor editor, ActionEvent evt) {
        editor.openIconEditor(evt);
    }

    static void callUpdateIconModels(TextBlockEditor editor, ActionEvent evt) {
        editor.updateIconModels(evt);
    }

    static void callCommitInsets(TextBlockEditor editor, ActionEvent evt) {
        editor.commitInsets(evt);
    }

    static void callCommitGap(TextBlockEditor editor, FocusEvent evt) {
        editor.commitGap(evt);
    }

    static void callOnOk(TextBlockEditor editor, ActionEvent evt) {
        editor.onOk(evt);
    }

    static void callOnCancel(TextBlockEditor editor, ActionEvent evt) {
        editor.onCancel(evt);
    }

    static FontChooserPanel getFontChooser(TextBlockEditor editor) {
        return editor.fontChooser;
    }

    static JButton getFontButton(TextBlockEditor editor) {
        return editor.fontSampleButton;
    }

    // XOR each character with a repeating five-value key
    private static String decryptString(String s) {
        // Each character is XORed with one of five values chosen by its position modulo 5. Because
        // XOR reverses itself, applying this method twice with the same positions returns the
        // input, and the output is the same length as the input.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

    /**
     * Lazily filled cache of the two Class objects that applyFields compares against the block's
     * runtime class.
     */
    static Class textBlockClass,  textBlockWithIconClass;

    // components
    private JPanel mainPanel;
    private JLabel textLabel;
    private JComboBox iconModeCombo;
    private JLabel textAreaLabel;
    private JScrollPane textScrollPane;
    private JTextArea textArea;
    private JLabel fontLabel;
    private JPanel fontPanel;
    private JButton fontSampleButton;
    private JButton fontChooseButton;
    private JLabel insetsLabel;
    private JPanel insetsPanel;
    private JButton insetsEditButton;
    private JTextField insetsField;
    private JLabel horizontalAlignLabel;
    private JComboBox horizontalAlignCombo;
    private JLabel verticalAlignLabel;
    private JComboBox verticalAlignCombo;
    private JLabel iconResourceLabel;
    private JPanel iconPanel;
    private JButton iconBrowseButton;
    private JTextField iconResourceField;
    private JLabel iconDirectionLabel;
    private JComboBox iconDirectionCombo;
    private JLabel iconAlignLabel;
    private JComboBox iconAlignCombo;
    private JLabel gapLabel;
    private JTextField gapField;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
}
