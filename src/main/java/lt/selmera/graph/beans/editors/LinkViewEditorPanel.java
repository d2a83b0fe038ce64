/*
 * Builds the form that edits one LinkViewData: combo boxes for routing, line style, color, width
 * and both connector styles, plus a live LinkPreviewPanel. The form, the preview and the owning
 * LinkViewPropertyEditor all work on the same data instance. Each of the six change handlers
 * writes the new choice into that instance, repaints the preview and asks the editor to fire a
 * property change. Combo indices are stored directly as style codes, so the item order in each
 * combo must match the LinkViewData constants. The static dispatch methods expose the private
 * handlers to the rest of the package.
 */
package lt.selmera.graph.beans.editors;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import lt.selmera.graph.beans.data.LinkViewData;
import lt.selmera.swing.ColorComboBox;

class LinkViewEditorPanel extends JPanel {
    /**
     * The same instance is handed to the preview, so edits made here show on the next repaint
     * without any copying.
     */
    private final LinkViewData linkData;
    private final LinkViewPropertyEditor editor;
    /**
     * Created only after initComponents, because it is added to previewPanel, which does not exist
     * before then.
     */
    private LinkPreviewPanel preview;

    /**
     * Creates new link view editor panel
     */
    public LinkViewEditorPanel(LinkViewData linkData, LinkViewPropertyEditor editor) {
        this.linkData = linkData;
        this.editor = editor;
        initComponents();
        preview = new LinkPreviewPanel(this.linkData);
        previewPanel.add(preview, BorderLayout.CENTER);
        // Runs last. Setting the combo selections can fire the action listeners attached in
        // initComponents, and the handlers use the preview, which must already exist.
        loadValues();
    }

    /**
     * Loads values from link data
     */
    private void loadValues() {
        // Style codes serve directly as combo indices; a code outside the model's range makes
        // setSelectedIndex throw IllegalArgumentException.
        routingCombo.setSelectedIndex(linkData.getRoutingStyle());
        lineStyleCombo.setSelectedIndex(linkData.getLineStyle());
        colorChooser.setColor(linkData.getColor());

        int lineWidth = linkData.getLineWidth();
        // Widths 1 to 5 map to indices 0 to 4, so width 3 selects index 2; any width below 1 or
        // above 5 shows the first entry.
        if (lineWidth < 1) {
            lineWidthCombo.setSelectedIndex(0);
        } else if (lineWidth > 5) {
            lineWidthCombo.setSelectedIndex(0);
        } else {
            lineWidthCombo.setSelectedIndex(lineWidth - 1);
        }

        // Connector codes are used as indices in the same way as the routing and line style codes.
        startConnectorCombo.setSelectedIndex(linkData.getStartConnectorStyle());
        endConnectorCombo.setSelectedIndex(linkData.getEndConnectorStyle());
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents()
    {
        styleGroup = new JPanel();
        routingLabel = new JLabel();
        routingCombo = new JComboBox();
        colorLabel = new JLabel();
        colorChooser = new ColorComboBox();
        lineStyleLabel = new JLabel();
        lineStyleCombo = new JComboBox();
        widthLabel = new JLabel();
        lineWidthCombo = new JComboBox();
        connectorGroup = new JPanel();
        startConnectorLabel = new JLabel();
        startConnectorCombo = new JComboBox();
        endConnectorLabel = new JLabel();
        endConnectorCombo = new JComboBox();
        previewPanel = new JPanel();
        // A fresh constraints object is assigned before each add, so settings from one component
        // never carry over to the next.
        GridBagConstraints gridBagConstraints2;

        setLayout(new GridBagLayout());

        styleGroup.setLayout(new GridBagLayout());

        // The titled border supplies the group caption and the inner empty border pads the
        // controls away from it.
        styleGroup.setBorder(new CompoundBorder(new TitledBorder(getText("")), 
        new EmptyBorder(new Insets(5, 10, 15, 10))));
        routingLabel.setText(getText(""));
        // Because of setLabelFor, pressing the label's mnemonic moves focus to the combo it names.
        routingLabel.setDisplayedMnemonic(KeyEvent.VK_R);
        routingLabel.setLabelFor(routingCombo);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        // Labels get a left inset of 10 and their controls 20, which sets each control slightly in
        // from its label.
        gridBagConstraints2.insets = new Insets(0, 10, 2, 10);
        styleGroup.add(routingLabel, gridBagConstraints2);
        // Two routing entries; the selected index, 0 or 1, is what gets stored as the routing
        // code.
        routingCombo.setModel(new DefaultComboBoxModel(ComboItem.items(new String[] { getText(""), getText("") })));
        routingCombo.addActionListener(new LinkViewRoutingAction(this));
        
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(0, 20, 0, 10);
        styleGroup.add(routingCombo, gridBagConstraints2);
        colorLabel.setText(getText(""));
        colorLabel.setDisplayedMnemonic(KeyEvent.VK_C);
        colorLabel.setLabelFor(colorChooser);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(10, 10, 2, 10);
        styleGroup.add(colorLabel, gridBagConstraints2);
        colorChooser.addActionListener(new LinkViewColorAction(this));
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(0, 20, 0, 10);
        styleGroup.add(colorChooser, gridBagConstraints2);
        lineStyleLabel.setText(getText(""));
        lineStyleLabel.setDisplayedMnemonic(KeyEvent.VK_S);
        lineStyleLabel.setLabelFor(lineStyleCombo);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new Insets(0, 10, 2, 10);
        styleGroup.add(lineStyleLabel, gridBagConstraints2);
        // Three entries, matching the dashed, dotted and default branches of the preview's stroke
        // selection.
        lineStyleCombo.setModel(new DefaultComboBoxModel(ComboItem.items(new String[] { getText(""), getText(""), getText("") })));
        lineStyleCombo.addActionListener(new LinkViewLineStyleAction(this));
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        // Adds 14 pixels of internal width to the line style combo.
        gridBagConstraints2.ipadx = 14;
        gridBagConstraints2.insets = new Insets(0, 20, 0, 10);
        styleGroup.add(lineStyleCombo, gridBagConstraints2);
        widthLabel.setText(getText(""));
        widthLabel.setDisplayedMnemonic(KeyEvent.VK_W);
        widthLabel.setLabelFor(lineWidthCombo);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(10, 10, 2, 10);
        styleGroup.add(widthLabel, gridBagConstraints2);
        // Five entries whose index plus one becomes the stored line width.
        lineWidthCombo.setModel(new DefaultComboBoxModel(ComboItem.items(new String[] { "", "", "", "", "" })));
        lineWidthCombo.addActionListener(new LinkViewLineWidthAction(this));
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(0, 20, 0, 10);
        styleGroup.add(lineWidthCombo, gridBagConstraints2);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(0, 0, 10, 0);
        // The style group fills the first outer row horizontally, with a 10 pixel gap below it.
        add(styleGroup, gridBagConstraints2);

        connectorGroup.setLayout(new GridBagLayout());

        connectorGroup.setBorder(new CompoundBorder(new TitledBorder(getText("")), 
        new EmptyBorder(new Insets(5, 10, 15, 10))));
        startConnectorLabel.setText(getText(""));
        startConnectorLabel.setDisplayedMnemonic(KeyEvent.VK_B);
        startConnectorLabel.setLabelFor(startConnectorCombo);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new Insets(0, 10, 2, 10);
        connectorGroup.add(startConnectorLabel, gridBagConstraints2);
        // Three entries each for the start and end connectors; the index is stored as the
        // connector code.
        startConnectorCombo.setModel(new DefaultComboBoxModel(ComboItem.items(new String[] { getText(""), getText(""), getText("") })));
        startConnectorCombo.addActionListener(new LinkViewStartConnectorAction(this));
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(0, 20, 0, 10);
        connectorGroup.add(startConnectorCombo, gridBagConstraints2);
        endConnectorLabel.setText(getText(""));
        endConnectorLabel.setDisplayedMnemonic(KeyEvent.VK_E);
        endConnectorLabel.setLabelFor(endConnectorCombo);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new Insets(0, 10, 2, 10);
        connectorGroup.add(endConnectorLabel, gridBagConstraints2);
        endConnectorCombo.setModel(new DefaultComboBoxModel(ComboItem.items(new String[] { getText(""), getText(""), getText("") })));
        endConnectorCombo.addActionListener(new LinkViewEndConnectorAction(this));
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(0, 20, 0, 10);
        connectorGroup.add(endConnectorCombo, gridBagConstraints2);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(0, 0, 10, 0);
        // The outer grid stacks the style group, the connector group and the preview in rows 0, 1
        // and 2.
        add(connectorGroup, gridBagConstraints2);

        // BorderLayout lets the preview that the constructor adds at CENTER fill the titled area.
        previewPanel.setLayout(new BorderLayout());

        previewPanel.setBorder(new CompoundBorder(new TitledBorder(getText("")), 
        new EmptyBorder(new Insets(5, 10, 15, 10))));
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        add(previewPanel, gridBagConstraints2);

    }

    /**
     * Reacts on routing style change
     */
    private void onRoutingChanged(ActionEvent evt)
    {
        // Each handler follows the same order: update the shared data, redraw the preview from it,
        // then notify the editor.
        linkData.setRoutingStyle(routingCombo.getSelectedIndex());
        preview.repaint();
        editor.firePropertyChange();
    }

    /**
     * Reacts on line style change
     */
    private void onLineStyleChanged(ActionEvent evt)
    {
        linkData.setLineStyle(lineStyleCombo.getSelectedIndex());
        preview.repaint();
        editor.firePropertyChange();
    }

    /**
     * Reacts on color change
     */
    private void onColorChanged(ActionEvent evt)
    {
        // The color chooser's current color is stored as it is; no index mapping applies here.
        linkData.setColor(colorChooser.getColor());
        preview.repaint();
        editor.firePropertyChange();
    }

    /**
     * Reacts on line width change
     */
    private void onLineWidthChanged(ActionEvent evt)
    {
        // Adding one turns index 0 to 4 into width 1 to 5, the inverse of the mapping in
        // loadValues.
        linkData.setLineWidth(lineWidthCombo.getSelectedIndex() + 1);
        preview.repaint();
        editor.firePropertyChange();
    }

    /**
     * Reacts on start connector style change
     */
    private void onStartConnectorChanged(ActionEvent evt)
    {
        linkData.setStartConnectorStyle(startConnectorCombo.getSelectedIndex());
        preview.repaint();
        editor.firePropertyChange();
    }

    /**
     * Reacts on end connector style change
     */
    private void onEndConnectorChanged(ActionEvent evt)
    {
        linkData.setEndConnectorStyle(endConnectorCombo.getSelectedIndex());
        preview.repaint();
        editor.firePropertyChange();
    }

    // Forward listener events to the handlers above
    static void dispatchRoutingChanged(LinkViewEditorPanel panel, ActionEvent evt) {
        // Static and package-visible, so code outside this class can reach the private handler by
        // passing the panel.
        panel.onRoutingChanged(evt);
    }

    static void dispatchColorChanged(LinkViewEditorPanel panel, ActionEvent evt) {
        panel.onColorChanged(evt);
    }

    static void dispatchLineStyleChanged(LinkViewEditorPanel panel, ActionEvent evt) {
        panel.onLineStyleChanged(evt);
    }

    static void dispatchLineWidthChanged(LinkViewEditorPanel panel, ActionEvent evt) {
        panel.onLineWidthChanged(evt);
    }

    static void dispatchStartConnectorChanged(LinkViewEditorPanel panel, ActionEvent evt) {
        panel.onStartConnectorChanged(evt);
    }

    static void dispatchEndConnectorChanged(LinkViewEditorPanel panel, ActionEvent evt) {
        panel.onEndConnectorChanged(evt);
    }

    /**
     * Decodes an encoded string
     */
    private static String getText(String s) {
        // Works on a copy from toCharArray, so the argument is left unchanged. Each character is
        // XORed with one of five keys chosen by its position modulo 5; for example, index 7 uses
        // the third key. Applying XOR with the same key twice restores a character, so the
        // function is its own inverse, and the length never changes.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

    // Variables declaration
    private JPanel styleGroup;
    /**
     * All components are created in initComponents and remain null before it runs.
     */
    private JComboBox routingCombo;
    private JComboBox startConnectorCombo;
    private ColorComboBox colorChooser;
    private JComboBox lineWidthCombo;
    private JComboBox endConnectorCombo;
    private JPanel connectorGroup;
    private JComboBox lineStyleCombo;
    private JPanel previewPanel;
    private JLabel routingLabel;
    private JLabel startConnectorLabel;
    private JLabel widthLabel;
    private JLabel colorLabel;
    private JLabel endConnectorLabel;
    private JLabel lineStyleLabel;
    // End of variables declaration
}
