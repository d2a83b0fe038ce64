package lt.selmera.graph.beans.editors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

import lt.selmera.graph.beans.data.BodyBlockData;
import lt.selmera.graph.beans.data.NodeViewData;
import lt.selmera.graph.beans.data.PinViewData;
import lt.selmera.graph.beans.data.RectangularNodeData;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;
import lt.selmera.graph.beans.data.TextBlockData;
import lt.selmera.graph.beans.data.TextBlockWithIconData;
import lt.selmera.graph.view.NodeView;

class NodeEditorDialog extends JDialog
{
    
    // Event listeners
    private ActionListener okListener;
    private ActionListener cancelListener;
    
    private NodeViewData nodeData;
    
    // View components
    
    private TextBlockEditor bodyEditor;
    
    private PinTableModel inputPinModel;
    private PinTableModel outputPinModel;
    
    private javax.swing.JTable inputTable;
    private javax.swing.JButton foregroundColorButton;
    private javax.swing.JLabel bodyLabel;
    private javax.swing.JButton backgroundColorButton;
    private javax.swing.JLabel typeLabel;
    private javax.swing.JLabel outputLabel;
    private javax.swing.JPanel foregroundPanel;
    private javax.swing.JButton removeInputPinButton;
    private javax.swing.JPanel backgroundPanel;
    private javax.swing.JButton foregroundChooseButton;
    private javax.swing.JButton backgroundChooseButton;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel orientationPanel;
    private javax.swing.JButton iconTextButton;
    private javax.swing.JPanel previewPanel;
    private lt.selmera.graph.beans.StandardGraphModel graphModel;
    private javax.swing.JPanel detailsPanel;
    private javax.swing.JButton bodyEditButton;
    private javax.swing.JComboBox typeCombo;
    private javax.swing.ButtonGroup orientationGroup;
    private javax.swing.JButton addInputPinButton;
    private javax.swing.JRadioButton secondOrientationRadio;
    
    private javax.swing.JPanel propertiesPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel pinsPanel;
    private javax.swing.JButton removeOutputPinButton;
    private javax.swing.JScrollPane outputScrollPane;
    private javax.swing.JLabel inputLabel;
    private javax.swing.JScrollPane inputScrollPane;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JCheckBox inputEnabledCheck;
    private javax.swing.JCheckBox outputEnabledCheck;
    private javax.swing.JButton cancelButton;
    private lt.selmera.graph.beans.GraphPanelBean previewGraph;
    private javax.swing.JTable outputTable;
    private javax.swing.JRadioButton firstOrientationRadio;
    private javax.swing.JPanel checkPanel;
    private javax.swing.JPanel bodyPanel;
    private javax.swing.JButton addOutputPinButton;
    private javax.swing.JLabel foregroundLabel;
    private javax.swing.JLabel typeHintLabel;
    
    static Class pinCellClass;
    static Class textCellClass;
    static Class booleanClass;
    static Class objectClass;

    /** Creates new form NodeEditorDialog */
    public NodeEditorDialog()
    {
        super((JFrame)null, true);
        initComponents();
        previewGraph.setGraphModel(graphModel);
        
        ColorCellRenderer colorCellRenderer = new ColorCellRenderer(this);
        TextBlockCellRenderer textCellRenderer = new TextBlockCellRenderer(this);
        
        // Setup input pin table; cell classes are resolved on first use
        inputPinModel = new PinTableModel(this);
        inputTable.setModel(inputPinModel);
        inputTable.setDefaultRenderer(pinCellClass == null ? (pinCellClass = Color.class) : pinCellClass, colorCellRenderer);
        inputTable.setDefaultEditor(pinCellClass == null ? (pinCellClass = Color.class) : pinCellClass, new ColorCellEditor());
        inputTable.setDefaultRenderer(textCellClass == null ? (textCellClass = BodyBlockData.class) : textCellClass, textCellRenderer);
        inputTable.setDefaultEditor(textCellClass == null ? (textCellClass = BodyBlockData.class) : textCellClass, new BodyBlockCellEditor());
        inputTable.getTableHeader().setReorderingAllowed(false);
        inputTable.setIntercellSpacing(new Dimension(2, 2));
        inputTable.getSelectionModel().addListSelectionListener(new EditorPanelSelectionListener(this));
        
        // Setup output pin table
        outputPinModel = new PinTableModel(this);
        outputTable.setModel(outputPinModel);
        outputTable.setDefaultRenderer(pinCellClass == null ? (pinCellClass = Color.class) : pinCellClass, colorCellRenderer);
        outputTable.setDefaultEditor(pinCellClass == null ? (pinCellClass = Color.class) : pinCellClass, new ColorCellEditor());
        outputTable.setDefaultRenderer(textCellClass == null ? (textCellClass = BodyBlockData.class) : textCellClass, textCellRenderer);
        outputTable.setDefaultEditor(textCellClass == null ? (textCellClass = BodyBlockData.class) : textCellClass, new BodyBlockCellEditor());
        outputTable.getTableHeader().setReorderingAllowed(false);
        outputTable.setIntercellSpacing(new Dimension(2, 2));
        outputTable.getSelectionModel().addListSelectionListener(new EditorPanelTableSelectionListener(this));
        
        bodyEditor = new TextBlockEditor();
        bodyEditor.setOkListener(new EditorPanelTextAction(this));
    }
    
    // Event handling
    public void setOkListener(ActionListener listener)
    {
        okListener = listener;
    }
    
    public void setCancelListener(ActionListener listener)
    {
        cancelListener = listener;
    }
    
    public void setNodeData(NodeViewData data)
    {
        if (data instanceof SimpleRectangularNodeData)
            nodeData = (SimpleRectangularNodeData)((SimpleRectangularNodeData)data).clone();
        else if (data instanceof RectangularNodeData)
            nodeData = (RectangularNodeData)((RectangularNodeData)data).clone();
        else
            throw new IllegalArgumentException();
        updateControls();
    }
    
    public NodeViewData getNodeData()
    {
        return nodeData;
    }
    
    // Controls
    private void updateControls()
    {
        backgroundColorButton.setBackground(nodeData.getBackground());
        foregroundColorButton.setBackground(nodeData.getForeground());
        
        if (nodeData.getBodyBlockData() instanceof TextBlockWithIconData)
            iconTextButton.setText( decodeString(""));
        else if (nodeData.getBodyBlockData() instanceof TextBlockData)
            iconTextButton.setText( decodeString(""));
        else
            throw new IllegalArgumentException();
        
        if (nodeData instanceof SimpleRectangularNodeData)
        {
            // Node type
            typeCombo.setSelectedIndex(0);
            
            // Check boxes
            SimpleRectangularNodeData data = (SimpleRectangularNodeData)nodeData;
            inputEnabledCheck.setSelected(data.isInputEnabled());
            outputEnabledCheck.setSelected(data.isOutputEnabled());
            
            // Pins
            firstOrientationRadio.setSelected(true);
            ArrayList pins = new ArrayList(); pins.add(new PinViewData());
            inputPinModel.setRows(pins);
            pins = new ArrayList(); pins.add(new PinViewData());
            outputPinModel.setRows(pins);
            updatePanelVisibility();
            pack();
            updatePreview();
        }
        else if (nodeData instanceof RectangularNodeData)
        {
            RectangularNodeData data = (RectangularNodeData)nodeData;
            
            // Node type
            typeCombo.setSelectedIndex(1);
            
            // Pins
            if (data.getOrientation() == RectangularNodeData.ORIENTATION_HORIZONTAL)
            {
                firstOrientationRadio.setSelected(true);
                inputLabel.setText( decodeString(""));
                outputLabel.setText( decodeString(""));
            }
            else
            {
                secondOrientationRadio.setSelected(true);
                inputLabel.setText( decodeString(""));
                outputLabel.setText( decodeString(""));
            }
            inputPinModel.setRows(data.getInputPins());
            outputPinModel.setRows(data.getOutputPins());
            
            inputEnabledCheck.setSelected(true);
            outputEnabledCheck.setSelected(true);
            
            updatePanelVisibility();
            pack();
            updatePreview();
        }
        else
            throw new IllegalArgumentException();
    }
    
    private void updatePanelVisibility()
    {
        if (nodeData instanceof SimpleRectangularNodeData)
        {
            if (pinsPanel.isVisible())
                pinsPanel.setVisible(false);
            if (!checkPanel.isVisible())
                checkPanel.setVisible(true);
            ((TitledBorder)detailsPanel.getBorder()).setTitle( decodeString(""));
        }
        else if (nodeData instanceof RectangularNodeData)
        {
            if (checkPanel.isVisible())
                checkPanel.setVisible(false);
            if (!pinsPanel.isVisible())
                pinsPanel.setVisible(true);
            ((TitledBorder)detailsPanel.getBorder()).setTitle( decodeString(""));
        }
        else 
            throw new IllegalArgumentException();
    }
    
    public void updatePreview()
    {
        graphModel.removeAllNodes();
        graphModel.addNode(nodeData);
        
        NodeView v = (NodeView)previewGraph.getGraphPanel().getView().nodeRegistry.getViewFor(nodeData);
        Rectangle r = previewGraph.getBounds();
        v.setPosition(new Point(r.width/2, r.height/2));
    }
                                               
    private void initComponents()
    {
        graphModel = new lt.selmera.graph.beans.StandardGraphModel();
        orientationGroup = new javax.swing.ButtonGroup();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        mainPanel = new javax.swing.JPanel();
        propertiesPanel = new javax.swing.JPanel();
        typeLabel = new javax.swing.JLabel();
        typeCombo = new javax.swing.JComboBox();
        typeHintLabel = new javax.swing.JLabel();
        backgroundPanel = new javax.swing.JPanel();
        backgroundColorButton = new javax.swing.JButton();
        backgroundChooseButton = new javax.swing.JButton();
        foregroundLabel = new javax.swing.JLabel();
        foregroundPanel = new javax.swing.JPanel();
        foregroundColorButton = new javax.swing.JButton();
        foregroundChooseButton = new javax.swing.JButton();
        bodyLabel = new javax.swing.JLabel();
        bodyPanel = new javax.swing.JPanel();
        iconTextButton = new javax.swing.JButton();
        bodyEditButton = new javax.swing.JButton();
        previewPanel = new javax.swing.JPanel();
        previewGraph = new lt.selmera.graph.beans.GraphPanelBean();
        detailsPanel = new javax.swing.JPanel();
        checkPanel = new javax.swing.JPanel();
        inputEnabledCheck = new javax.swing.JCheckBox();
        outputEnabledCheck = new javax.swing.JCheckBox();
        pinsPanel = new javax.swing.JPanel();
        inputLabel = new javax.swing.JLabel();
        inputScrollPane = new javax.swing.JScrollPane();
        inputTable = new javax.swing.JTable();
        outputLabel = new javax.swing.JLabel();
        outputScrollPane = new javax.swing.JScrollPane();
        outputTable = new javax.swing.JTable();
        orientationPanel = new javax.swing.JPanel();
        secondOrientationRadio = new javax.swing.JRadioButton();
        firstOrientationRadio = new javax.swing.JRadioButton();
        addInputPinButton = new javax.swing.JButton();
        removeInputPinButton = new javax.swing.JButton();
        addOutputPinButton = new javax.swing.JButton();
        removeOutputPinButton = new javax.swing.JButton();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle( decodeString(""));
        setResizable(false);
        addWindowListener(new EditorPanelCloseListener(this));
        
        okButton.setText( decodeString(""));
        okButton.addActionListener(new EditorPanelOkAction(this));
        
        buttonPanel.add(okButton);
        
        cancelButton.setText( decodeString(""));
        cancelButton.addActionListener(new EditorPanelCancelAction(this));
        
        buttonPanel.add(cancelButton);
        
        getContentPane().add(buttonPanel,  java.awt.BorderLayout.SOUTH);
        
        mainPanel.setLayout(new java.awt.GridBagLayout());
        
        mainPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 10, 10, 10)));
        propertiesPanel.setLayout(new java.awt.GridBagLayout());
        
        propertiesPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(10, 10, 10, 10)));
        typeLabel.setText( decodeString(""));
        typeLabel.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        propertiesPanel.add(typeLabel, gridBagConstraints1);
        
        typeCombo.setFont(new java.awt.Font( decodeString(""), java.awt.Font.PLAIN, 12));
        typeCombo.setModel(new DefaultComboBoxModel(ComboItem.items(new String[] { decodeString(""), decodeString("") })));
        typeCombo.addActionListener(new EditorPanelTypeAction(this));
        
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        propertiesPanel.add(typeCombo, gridBagConstraints2);
        
        typeHintLabel.setText( decodeString(""));
        typeHintLabel.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(5, 0, 0, 0);
        propertiesPanel.add(typeHintLabel, gridBagConstraints3);
        
        backgroundPanel.setLayout(new java.awt.BorderLayout());
        
        backgroundColorButton.setFocusPainted(false);
        backgroundColorButton.setEnabled(false);
        backgroundPanel.add(backgroundColorButton,  java.awt.BorderLayout.CENTER);
        
        backgroundChooseButton.setText( decodeString(""));
        backgroundChooseButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        backgroundChooseButton.addActionListener(new EditorPanelBackgroundAction(this));
        
        backgroundPanel.add(backgroundChooseButton,  java.awt.BorderLayout.EAST);
        
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        propertiesPanel.add(backgroundPanel, gridBagConstraints4);
        
        foregroundLabel.setText( decodeString(""));
        foregroundLabel.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 4;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(5, 0, 0, 0);
        propertiesPanel.add(foregroundLabel, gridBagConstraints5);
        
        foregroundPanel.setLayout(new java.awt.BorderLayout());
        
        foregroundColorButton.setFocusPainted(false);
        foregroundColorButton.setEnabled(false);
        foregroundPanel.add(foregroundColorButton,  java.awt.BorderLayout.CENTER);
        
        foregroundChooseButton.setText( decodeString(""));
        foregroundChooseButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        foregroundChooseButton.addActionListener(new EditorPanelForegroundAction(this));
        
        foregroundPanel.add(foregroundChooseButton,  java.awt.BorderLayout.EAST);
        
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 5;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        propertiesPanel.add(foregroundPanel, gridBagConstraints6);
        
        bodyLabel.setText( decodeString(""));
        bodyLabel.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 6;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(5, 0, 0, 0);
        propertiesPanel.add(bodyLabel, gridBagConstraints7);
        
        bodyPanel.setLayout(new java.awt.BorderLayout());
        
        iconTextButton.setFocusPainted(false);
        iconTextButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        iconTextButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        bodyPanel.add(iconTextButton,  java.awt.BorderLayout.CENTER);
        
        bodyEditButton.setText( decodeString(""));
        bodyEditButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        bodyEditButton.addActionListener(new EditorPanelEditBodyAction(this));
        
        bodyPanel.add(bodyEditButton,  java.awt.BorderLayout.EAST);
        
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 7;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        propertiesPanel.add(bodyPanel, gridBagConstraints8);
        
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        mainPanel.add(propertiesPanel, gridBagConstraints9);
        
        previewPanel.setLayout(new java.awt.BorderLayout());
        
        previewPanel.setBorder(new javax.swing.border.TitledBorder( decodeString("")));
        previewPanel.setMaximumSize(new java.awt.Dimension(200, 200));
        previewPanel.setMinimumSize(new java.awt.Dimension(200, 200));
        previewPanel.setPreferredSize(new java.awt.Dimension(200, 200));
        previewGraph.setGraphModel(graphModel);
        previewPanel.add(previewGraph,  java.awt.BorderLayout.CENTER);
        
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints10.insets = new java.awt.Insets(10, 0, 0, 0);
        mainPanel.add(previewPanel, gridBagConstraints10);
        
        detailsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        
        detailsPanel.setBorder(new javax.swing.border.TitledBorder( decodeString("")));
        detailsPanel.setMaximumSize(new java.awt.Dimension(410, 325));
        detailsPanel.setMinimumSize(new java.awt.Dimension(410, 325));
        detailsPanel.setPreferredSize(new java.awt.Dimension(410, 325));
        checkPanel.setLayout(new java.awt.GridLayout(2, 1));
        
        checkPanel.setBorder(new javax.swing.border.CompoundBorder(
        new javax.swing.border.TitledBorder( decodeString("")), 
        new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 10, 0, 0))));
        inputEnabledCheck.setText( decodeString(""));
        inputEnabledCheck.addActionListener(new EditorPanelInputEnabledAction(this));
        
        checkPanel.add(inputEnabledCheck);
        
        outputEnabledCheck.setText( decodeString(""));
        outputEnabledCheck.addActionListener(new EditorPanelOutputEnabledAction(this));
        
        checkPanel.add(outputEnabledCheck);
        
        detailsPanel.add(checkPanel);
        
        pinsPanel.setLayout(new java.awt.GridBagLayout());
        
        inputLabel.setText( decodeString(""));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints11.insets = new java.awt.Insets(10, 5, 5, 0);
        pinsPanel.add(inputLabel, gridBagConstraints11);
        
        inputScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        inputScrollPane.setPreferredSize(new java.awt.Dimension(280, 75));
        inputScrollPane.setViewportView(inputTable);
        
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.gridheight = 3;
        gridBagConstraints12.insets = new java.awt.Insets(0, 10, 0, 0);
        pinsPanel.add(inputScrollPane, gridBagConstraints12);
        
        outputLabel.setText( decodeString(""));
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 5;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints13.insets = new java.awt.Insets(10, 5, 5, 0);
        pinsPanel.add(outputLabel, gridBagConstraints13);
        
        outputScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        outputScrollPane.setPreferredSize(new java.awt.Dimension(280, 75));
        outputScrollPane.setViewportView(outputTable);
        
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 6;
        gridBagConstraints14.gridheight = 3;
        gridBagConstraints14.insets = new java.awt.Insets(0, 10, 0, 0);
        pinsPanel.add(outputScrollPane, gridBagConstraints14);
        
        orientationPanel.setLayout(new java.awt.GridLayout(2, 1));
        
        orientationPanel.setBorder(new javax.swing.border.CompoundBorder(
        new javax.swing.border.TitledBorder( decodeString("")), 
        new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 10, 0, 0))));
        secondOrientationRadio.setText( decodeString(""));
        orientationGroup.add(secondOrientationRadio);
        secondOrientationRadio.addActionListener(new EditorPanelSecondOrientationAction(this));
        
        orientationPanel.add(secondOrientationRadio);
        
        firstOrientationRadio.setText( decodeString(""));
        orientationGroup.add(firstOrientationRadio);
        firstOrientationRadio.addActionListener(new EditorPanelFirstOrientationAction(this));
        
        orientationPanel.add(firstOrientationRadio);
        
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
        pinsPanel.add(orientationPanel, gridBagConstraints15);
        
        addInputPinButton.setFont(new java.awt.Font( decodeString(""), java.awt.Font.PLAIN, 10));
        addInputPinButton.setText( decodeString(""));
        addInputPinButton.setMargin(new java.awt.Insets(0, 14, 0, 14));
        addInputPinButton.addActionListener(new EditorPanelAddInputPinAction(this));
        
        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.insets = new java.awt.Insets(0, 5, 3, 0);
        pinsPanel.add(addInputPinButton, gridBagConstraints16);
        
        removeInputPinButton.setFont(new java.awt.Font( decodeString(""), java.awt.Font.PLAIN, 10));
        removeInputPinButton.setText( decodeString(""));
        removeInputPinButton.setMargin(new java.awt.Insets(0, 14, 0, 14));
        removeInputPinButton.setEnabled(false);
        removeInputPinButton.addActionListener(new EditorPanelRemoveInputPinsAction(this));
        
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 3;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.insets = new java.awt.Insets(0, 5, 3, 0);
        pinsPanel.add(removeInputPinButton, gridBagConstraints17);
        
        addOutputPinButton.setFont(new java.awt.Font( decodeString(""), java.awt.Font.PLAIN, 10));
        addOutputPinButton.setText( decodeString(""));
        addOutputPinButton.setMargin(new java.awt.Insets(0, 14, 0, 14));
        addOutputPinButton.addActionListener(new EditorPanelAddOutputPinAction(this));
        
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 6;
        gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.insets = new java.awt.Insets(0, 5, 3, 0);
        pinsPanel.add(addOutputPinButton, gridBagConstraints18);
        
        removeOutputPinButton.setFont(new java.awt.Font( decodeString(""), java.awt.Font.PLAIN, 10));
        removeOutputPinButton.setText( decodeString(""));
        removeOutputPinButton.setMargin(new java.awt.Insets(0, 14, 0, 14));
        removeOutputPinButton.setEnabled(false);
        removeOutputPinButton.addActionListener(new EditorPanelRemoveOutputPinsAction(this));
        
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 7;
        gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.insets = new java.awt.Insets(0, 5, 3, 0);
        pinsPanel.add(removeOutputPinButton, gridBagConstraints19);
        
        detailsPanel.add(pinsPanel);
        
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 1;
        gridBagConstraints20.gridwidth = 2;
        gridBagConstraints20.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints20.insets = new java.awt.Insets(10, 0, 0, 0);
        mainPanel.add(detailsPanel, gridBagConstraints20);
        
        getContentPane().add(mainPanel,  java.awt.BorderLayout.CENTER);
        
    }
    
    private void removeOutputPins(java.awt.event.ActionEvent evt)
    {
        int selected[] = outputTable.getSelectedRows();
        StringBuffer msgBuf = new StringBuffer();
        msgBuf.append( decodeString(""));
        if (selected.length > 1)
            msgBuf.append( decodeString("")+selected.length+ decodeString(""));
        else
            msgBuf.append( decodeString(""));
        String msg = msgBuf.toString();
        StringBuffer titleBuf = new StringBuffer();
        titleBuf.append( decodeString(""));
        if (selected.length > 1)
            titleBuf.append( decodeString(""));
        titleBuf.append( decodeString(""));
        String title = titleBuf.toString();
        if (JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            for (int i = selected.length-1; i >= 0; i--)
                ((RectangularNodeData)nodeData).getOutputPins().remove(selected[i]);
            ((AbstractTableModel)outputTable.getModel()).fireTableStructureChanged();
        }
        updatePreview();
    }
    
    private void addOutputPin(java.awt.event.ActionEvent evt)
    {
        PinViewData pin = new PinViewData( );
        ((RectangularNodeData)nodeData).addOutputPin(pin);
        int idx = ((RectangularNodeData)nodeData).getOutputPins().size() - 1;
        ((AbstractTableModel)outputTable.getModel()).fireTableRowsInserted(idx, idx);
        updatePreview();
    }
    
    private void removeInputPins(java.awt.event.ActionEvent evt)
    {
        int selected[] = inputTable.getSelectedRows();
        StringBuffer msgBuf = new StringBuffer();
        msgBuf.append( decodeString(""));
        if (selected.length > 1)
            msgBuf.append( decodeString("")+selected.length+ decodeString(""));
        else
            msgBuf.append( decodeString(""));
        String msg = msgBuf.toString();
        StringBuffer titleBuf = new StringBuffer();
        titleBuf.append( decodeString(""));
        if (selected.length > 1)
            titleBuf.append( decodeString(""));
        titleBuf.append( decodeString(""));
        String title = titleBuf.toString();
        if (JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            for (int i = selected.length-1; i >= 0; i--)
                ((RectangularNodeData)nodeData).getInputPins().remove(selected[i]);
            ((AbstractTableModel)inputTable.getModel()).fireTableStructureChanged();
        }
        updatePreview();
    }
    
    private void addInputPin(java.awt.event.ActionEvent evt)
    {
        PinViewData pin = new PinViewData( );
        ((RectangularNodeData)nodeData).addInputPin(pin);
        int idx = ((RectangularNodeData)nodeData).getInputPins().size() - 1;
        ((AbstractTableModel)inputTable.getModel()).fireTableRowsInserted(idx, idx);
        updatePreview();
    }
    
    private void setFirstOrientation(java.awt.event.ActionEvent evt)
    {
        ((RectangularNodeData)nodeData).setOrientation(RectangularNodeData.ORIENTATION_HORIZONTAL);
        inputLabel.setText( decodeString(""));
        outputLabel.setText( decodeString(""));
        updatePreview();
    }
    
    private void setSecondOrientation(java.awt.event.ActionEvent evt)
    {
        ((RectangularNodeData)nodeData).setOrientation(RectangularNodeData.ORIENTATION_VERTICAL);
        inputLabel.setText( decodeString(""));
        outputLabel.setText( decodeString(""));
        updatePreview();
    }
    
    private void applyOutputEnabled(java.awt.event.ActionEvent evt)
    {
        ((SimpleRectangularNodeData)nodeData).setOutputEnabled(outputEnabledCheck.isSelected());
    }
    
    private void applyInputEnabled(java.awt.event.ActionEvent evt)
    {
        ((SimpleRectangularNodeData)nodeData).setInputEnabled(inputEnabledCheck.isSelected());
    }
    
    private void onTypeChanged(java.awt.event.ActionEvent evt)
    {
        if (typeCombo.getSelectedIndex() == 0 && (nodeData instanceof SimpleRectangularNodeData))
            return;
        if (typeCombo.getSelectedIndex() == 1 && (nodeData instanceof RectangularNodeData))
            return;
        if (typeCombo.getSelectedIndex() == 0)
        {
            BodyBlockData body = nodeData.getBodyBlockData();
            nodeData = new SimpleRectangularNodeData();
            nodeData.setBackground(backgroundColorButton.getBackground());
            nodeData.setForeground(foregroundColorButton.getBackground());
            nodeData.setBodyBlockData(body);
            
            ((SimpleRectangularNodeData)nodeData).setInputEnabled(inputEnabledCheck.isSelected());
            ((SimpleRectangularNodeData)nodeData).setOutputEnabled(outputEnabledCheck.isSelected());
        }
        else if (typeCombo.getSelectedIndex() == 1)
        {
            BodyBlockData body = nodeData.getBodyBlockData();
            nodeData = new RectangularNodeData();
            nodeData.setBackground(backgroundColorButton.getBackground());
            nodeData.setForeground(foregroundColorButton.getBackground());
            nodeData.setBodyBlockData(body);
            
            if (secondOrientationRadio.isSelected())
                ((RectangularNodeData)nodeData).setOrientation(RectangularNodeData.ORIENTATION_VERTICAL);
            ((RectangularNodeData)nodeData).setInputPins(((PinTableModel)inputTable.getModel()).getRows());
            ((RectangularNodeData)nodeData).setOutputPins(((PinTableModel)outputTable.getModel()).getRows());
        }
        updatePanelVisibility();
        pack();
        updatePreview();
    }
    
    private void editBodyBlock(java.awt.event.ActionEvent evt)
    {
        bodyEditor.setBlock(nodeData.getBodyBlockData());
        bodyEditor.setLocationRelativeTo(bodyEditButton);
        bodyEditor.show();
    }
    
    private void chooseForegroundColor(java.awt.event.ActionEvent evt)
    {
        Color c = JColorChooser.showDialog(this,  decodeString(""), nodeData.getForeground());
        if (c == null)
            return;
        foregroundColorButton.setBackground(c);
        nodeData.setForeground(c);
        updatePreview();
    }
    
    private void chooseBackgroundColor(java.awt.event.ActionEvent evt)
    {
        Color c = JColorChooser.showDialog(this,  decodeString(""), nodeData.getBackground());
        if (c == null)
            return;
        backgroundColorButton.setBackground(c);
        nodeData.setBackground(c);
        updatePreview();
    }
    
    private void onCancel(java.awt.event.ActionEvent evt)
    {
        if (cancelListener != null)
            cancelListener.actionPerformed(evt);
        setVisible(false);
    }
    
    private void onOk(java.awt.event.ActionEvent evt)
    {
        if (okListener != null)
            okListener.actionPerformed(evt);
        setVisible(false);
    }
    
    // Event handler for closing the dialog window
    private void onWindowClosing(java.awt.event.WindowEvent evt)
    {
        typeCombo.hidePopup();
        if (cancelListener != null)
            cancelListener.actionPerformed(new ActionEvent(this, 0, ""));
        setVisible(false);
    }

    // entry points for the listener classes of this dialog
    static void dispatchOk(NodeEditorDialog d, ActionEvent e)
    {
        d.onOk(e);
    }

    static void dispatchCancel(NodeEditorDialog d, ActionEvent e)
    {
        d.onCancel(e);
    }

    static void dispatchTypeChanged(NodeEditorDialog d, ActionEvent e)
    {
        d.onTypeChanged(e);
    }

    static void dispatchChooseBackground(NodeEditorDialog d, ActionEvent e)
    {
        d.chooseBackgroundColor(e);
    }

    static void dispatchChooseForeground(NodeEditorDialog d, ActionEvent e)
    {
        d.chooseForegroundColor(e);
    }

    static void dispatchEditBody(NodeEditorDialog d, ActionEvent e)
    {
        d.editBodyBlock(e);
    }

    static void dispatchInputEnabled(NodeEditorDialog d, ActionEvent e)
    {
        d.applyInputEnabled(e);
    }

    static void dispatchOutputEnabled(NodeEditorDialog d, ActionEvent e)
    {
        d.applyOutputEnabled(e);
    }

    static void dispatchFirstOrientation(NodeEditorDialog d, ActionEvent e)
    {
        d.setFirstOrientation(e);
    }

    static void dispatchSecondOrientation(NodeEditorDialog d, ActionEvent e)
    {
        d.setSecondOrientation(e);
    }

    static void dispatchAddInputPin(NodeEditorDialog d, ActionEvent e)
    {
        d.addInputPin(e);
    }

    static void dispatchRemoveInputPins(NodeEditorDialog d, ActionEvent e)
    {
        d.removeInputPins(e);
    }

    static void dispatchAddOutputPin(NodeEditorDialog d, ActionEvent e)
    {
        d.addOutputPin(e);
    }

    static void dispatchRemoveOutputPins(NodeEditorDialog d, ActionEvent e)
    {
        d.removeOutputPins(e);
    }

    static void onWindowClosing(NodeEditorDialog d, java.awt.event.WindowEvent e)
    {
        d.onWindowClosing(e);
    }

    static javax.swing.JTable getInputTable(NodeEditorDialog d)
    {
        return d.inputTable;
    }

    static javax.swing.JTable getOutputTable(NodeEditorDialog d)
    {
        return d.outputTable;
    }

    static javax.swing.JButton getRemoveInputPinButton(NodeEditorDialog d)
    {
        return d.removeInputPinButton;
    }

    static javax.swing.JButton getRemoveOutputPinButton(NodeEditorDialog d)
    {
        return d.removeOutputPinButton;
    }

    static TextBlockEditor getBodyEditor(NodeEditorDialog d)
    {
        return d.bodyEditor;
    }

    static javax.swing.JButton getIconTextButton(NodeEditorDialog d)
    {
        return d.iconTextButton;
    }

    static NodeViewData getNodeDataOf(NodeEditorDialog d)
    {
        return d.nodeData;
    }

    static Class loadClass(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }  

     // Decodes an encoded string literal with a repeating five-character XOR key
     private static String decodeString(String encodedString) {
        char[] data = encodedString.toCharArray();
        int offset = 0;
        int count = data.length == 1 ? 0 : 1;
        do {
            if (count != 0) {
                if (offset >= data.length) {
                    return new String(data);
                }
                count = 0;
            }
            char packedValue = data[offset];
            char xor;
            switch (offset % 5) {
                case 0:
                    xor = '=';
                    break;
                case 1:
                    xor = '>';
                    break;
                case 2:
                    xor = 'l';
                    break;
                case 3:
                    xor = '\u0003';
                    break;
                default:
                    xor = 'y';
                    break;
            }
            data[offset] = (char) (packedValue ^ xor);
            offset++;
            count = 1;
        } while (data.length != 0);
        return new String(data);
    }
}
