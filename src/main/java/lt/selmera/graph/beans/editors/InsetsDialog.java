/*
 * Modal, ownerless dialog for editing an Insets value through four text fields for top, left,
 * bottom and right. setEdgeInsets loads a value and fills the fields. OK parses the fields with
 * parseInsets, keeps the old value and shows a warning if they are invalid, then calls the OK
 * listener and hides. Cancel and closing the window call the cancel listener and hide without
 * touching the value. parseInsets and formatInsets convert between Insets and comma-separated text
 * in top,left,bottom,right order, and the static handle methods route events from separate
 * listener classes to the private handlers.
 */
package lt.selmera.graph.beans.editors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

class InsetsDialog extends JDialog {
    private ActionListener okListener;
    private ActionListener cancelListener;

    /**
     * Current value, which stays unchanged when the OK input fails to parse.
     */
    private Insets edgeInsets;

    public InsetsDialog() {
        super((JFrame) null, true);
        initComponents();
    }

    public void setOkListener(ActionListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(ActionListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Needs a non-null Insets, since updateFields reads all four sides straight away.
     */
    public void setEdgeInsets(Insets edgeInsets) {
        this.edgeInsets = edgeInsets;
        updateFields();
    }

    public Insets getEdgeInsets() {
        return edgeInsets;
    }

    private void updateFields() {
        topField.setText("" + edgeInsets.top);
        leftField.setText("" + edgeInsets.left);
        bottomField.setText("" + edgeInsets.bottom);
        rightField.setText("" + edgeInsets.right);
    }

    /**
     * Joins the fields in top,left,bottom,right order, matching both the Insets constructor and
     * formatInsets; for example, fields 1, 2, 3 and 4 give "1,2,3,4" and so Insets(1, 2, 3, 4).
     */
    private void applyInput() {
        Insets newInsets = parseInsets("" + topField.getText() +
                                               "," + leftField.getText() +
                                                "," + bottomField.getText() +
                                                    "," + rightField.getText() +
                                                        "");
        // On failure the warning is shown and edgeInsets keeps its previous value, so the OK
        // listener that runs next still sees the old insets.
        if (newInsets == null) {
            JOptionPane.showMessageDialog(this, transformChars(""), transformChars(""),
                    JOptionPane.WARNING_MESSAGE);
        } else {
            edgeInsets = newInsets;
        }
    }

    // Accepts either four values or a single value used for all sides
    static Insets parseInsets(String insetsStr) {
        // An empty string means zero insets on every side.
        if (insetsStr.length() == 0) return new Insets(0, 0, 0, 0);
        // StringTokenizer skips empty tokens, so a blank field lowers the count: "7,,," yields one
        // token and becomes Insets(7, 7, 7, 7), while "1,,3,4" yields three tokens and returns
        // null.
        StringTokenizer st = new StringTokenizer(insetsStr, ",");
        // Integer.parseInt does not trim, so a token with spaces or non-digits throws, and the
        // catch turns that into null.
        try {
            int size = st.countTokens();
            int[] values;
            if (size == 4) {
                values = new int[]{
                        Integer.parseInt(st.nextToken()),
                        Integer.parseInt(st.nextToken()),
                        Integer.parseInt(st.nextToken()),
                        Integer.parseInt(st.nextToken())
                };
                // A single negative side rejects the whole input.
                if (values[0] < 0 || values[1] < 0 || values[2] < 0 || values[3] < 0) {
                    return null;
                } else {
                    return new Insets(values[0], values[1], values[2], values[3]);
                }
            } else if (size == 1) {
                int value = Integer.parseInt(st.nextToken());
                if (value < 0) return null;
                else {
                    return new Insets(value, value, value, value);
                }

            }
        } catch (NumberFormatException e) {
            return null;
        }
        // Zero, two, three, or more than four tokens end up here and are rejected.
        return null;
    }

    /**
     * Produces the four-value form that parseInsets accepts, so Insets(1, 2, 3, 4) becomes
     * "1,2,3,4" and parses back to equal insets.
     */
    static String formatInsets(Insets edgeInsets) {
        return "" +
               edgeInsets.top +
               "," +
               edgeInsets.left + "," +
               edgeInsets.bottom + "," + edgeInsets.right + "";
    }


    /**
     * Builds a two-column GridBagLayout with labels anchored west in column 0 and 200x21 fields in
     * column 1, one row per side in top, left, bottom, right order, and the OK and Cancel buttons
     * below; pack then sizes the dialog to fit.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        topLabel = new JLabel();
        topField = new JTextField();
        leftLabel = new JLabel();
        leftField = new JTextField();
        bottomLabel = new JLabel();
        bottomField = new JTextField();
        rightLabel = new JLabel();
        rightField = new JTextField();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setTitle(transformChars(""));
        setResizable(false);
        // Closing from the title bar goes to onWindowClosing, which treats it as a cancel.
        addWindowListener(new InsetsDialogCloseListener(this));
        mainPanel.setLayout(new GridBagLayout());

        mainPanel.setBorder(new CompoundBorder(new TitledBorder(transformChars("")),
                new EmptyBorder(new Insets(40, 10, 50, 10))));
        topLabel.setText(transformChars(""));
        GridBagConstraints gridBagConstraints;

        // gridx and gridy stay RELATIVE here, and as the first component added, the label lands in
        // cell 0,0.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(topLabel, gridBagConstraints);

        topField.setMinimumSize(new Dimension(200, 21));
        topField.setPreferredSize(new Dimension(200, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(topField, gridBagConstraints);

        leftLabel.setText(transformChars(""));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(leftLabel, gridBagConstraints);

        leftField.setMinimumSize(new Dimension(200, 21));
        leftField.setPreferredSize(new Dimension(200, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(leftField, gridBagConstraints);

        bottomLabel.setText(transformChars(""));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(bottomLabel, gridBagConstraints);

        bottomField.setMinimumSize(new Dimension(200, 21));
        bottomField.setPreferredSize(new Dimension(200, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(bottomField, gridBagConstraints);

        rightLabel.setText(transformChars(""));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(rightLabel, gridBagConstraints);

        rightField.setMinimumSize(new Dimension(200, 21));
        rightField.setPreferredSize(new Dimension(200, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(rightField, gridBagConstraints);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        okButton.setText(transformChars(""));
        okButton.addActionListener(new InsetsDialogOkAction(this));

        buttonPanel.add(okButton);

        cancelButton.setText(transformChars(""));
        cancelButton.addActionListener(new InsetsDialogCancelAction(this));

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        pack();
    }

    private void onCancel(ActionEvent evt) {
        if (cancelListener != null)
            cancelListener.actionPerformed(evt);
        setVisible(false);
    }

    /**
     * applyInput runs before the OK listener, so edgeInsets already holds the parsed value when
     * the listener runs.
     */
    private void onOk(ActionEvent evt) {
        applyInput();
        if (okListener != null)
            okListener.actionPerformed(evt);
        setVisible(false);
    }

    /**
     * Builds a new ActionEvent with id 0 and an empty command, so the cancel listener gets the
     * same event type as it does from the Cancel button.
     */
    private void onWindowClosing(WindowEvent evt) {
        if (cancelListener != null)
            cancelListener.actionPerformed(new ActionEvent(this, 0, ""));
        setVisible(false);
    }

    /**
     * Package-level entry points that let the listener classes reach the private handlers.
     */
    static void handleWindowClosing(InsetsDialog dialog, WindowEvent evt) {
        dialog.onWindowClosing(evt);
    }

    static void handleOk(InsetsDialog dialog, ActionEvent evt) {
        dialog.onOk(evt);
    }

    static void handleCancel(InsetsDialog dialog, ActionEvent evt) {
        dialog.onCancel(evt);
    }

    /**
     * Created in initComponents, so these fields are null until the constructor has run it.
     */
    private JLabel leftLabel;
    private JTextField leftField;
    private JLabel bottomLabel;
    private JTextField bottomField;
    private JLabel rightLabel;
    private JTextField rightField;
    private JTextField topField;
    private JLabel topLabel;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;

    // XORs every character with a five-character repeating key
    private static String transformChars(String transform) {
        char[] chars = transform.toCharArray();
        int legth = chars.length;
        int index = 0;
        while (index < legth) {
            // The key entry is picked by index % 5, and these key values differ from the other
            // editors' copies, so each copy only reverses text produced with its own key.
            chars[index] = ((char) (chars[index] ^ (index % 5 == 3 ? 114 :
                                (index % 5 == 2 ? 116 :
                                    (index % 5 == 1 ? 105 :
                                        (index % 5 == 0 ? 33 : 104
                                        ))))));
            index++;
        }
        return new String(chars);
    }
}
