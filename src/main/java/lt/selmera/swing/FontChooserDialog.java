/*
 * Wraps a chooser component in a dialog owned by the parent's frame, with OK and cancel buttons in
 * a centered row below it. Each button runs the caller's listener, if one is given, followed by a
 * listener that is handed this dialog. The buttons, packing and placement are set up only when
 * FontChooserPanel.mode is 0. The constructor increments that shared counter when ViewObject.state
 * is nonzero.
 */
package lt.selmera.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lt.selmera.graph.view.ViewObject;

/**
 * FontChooserDialog.
 */
public class FontChooserDialog extends JDialog{

    private JComponent chooser;

    public FontChooserDialog(Component parent, String title, boolean modal, JComponent chooser, ActionListener okListener, ActionListener cancelListener) {
        // getFrameForComponent finds the parent's frame, falling back to a shared frame when there
        // is none.
        super(JOptionPane.getFrameForComponent(parent), title, modal);
        this.chooser = chooser;

        Container content = getContentPane();

        content.setLayout(new BorderLayout());

        content.add(this.chooser, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        JButton okButton = new JButton(decodeString(""));
        // Making OK the root pane's default button lets the Enter key trigger it.
        getRootPane().setDefaultButton(okButton);
        okButton.setActionCommand(decodeString(""));
        if (FontChooserPanel.mode == 0) {
            // A null okListener is allowed and is simply not added.
            if (okListener != null) {
                okButton.addActionListener(okListener);
            }
            okButton.addActionListener(new DialogHideActionListener(this));
            buttonPanel.add(okButton);
        }

        JButton cancelButton = new JButton(decodeString(""));
        cancelButton.setActionCommand(decodeString(""));
        if (FontChooserPanel.mode == 0) {
            if (cancelListener != null) {
                cancelButton.addActionListener(cancelListener);
            }
            cancelButton.addActionListener(new DialogHideAlternateListener(this));
            buttonPanel.add(cancelButton);
            // The button row, packing and centering on the parent all sit inside the mode-0
            // branch. With a nonzero mode the dialog holds only the chooser, with no size or
            // position set here.
            content.add(buttonPanel, BorderLayout.SOUTH);
            pack();
            setLocationRelativeTo(parent);
        }
        // The increment goes to the static counter read throughout this package, so it carries
        // over to every later dialog and combo.
        if (ViewObject.state != 0) {
            FontChooserPanel.mode++;
        }
    }

    /**
     * Uses the same position-modulo-5 XOR scheme, with this class's own constants.
     */
    private static String decodeString(String key) {
        char []data = key.toCharArray();
        for (int i = 0, l = data.length; i < l; i++) {
            data[i] = (char)(data[i] ^ ((i % 5 == 0) ? 0x6c : ((i % 5 == 1) ? 0x3e : ((i % 5 == 2) ? 0x71 : ((i % 5 == 3) ? 0x33 : 0x6e)))));
        }
        return new String(data);
    }
}
