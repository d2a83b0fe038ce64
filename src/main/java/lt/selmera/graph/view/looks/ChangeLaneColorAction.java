/*
 * Lets the user recolour a lane from its context menu. actionPerformed opens a modal Swing colour
 * chooser preset to the current background of the Lane model, which it reaches by casting the
 * LaneView's graph area to Lane. With NodeViewBase.legacyMode off, a cancelled dialog returns
 * early and nothing changes. Otherwise the picked colour is stored on the Lane and the LaneView is
 * invalidated so its layout is recomputed.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JColorChooser;

import lt.selmera.graph.Lane;

class ChangeLaneColorAction extends AbstractAction {
    private LaneView lane;
    private final SwimLanesView swimLanes;

    ChangeLaneColorAction(SwimLanesView swimLanes, LaneView lane, String name) {
        super(name);
        this.swimLanes = swimLanes;
        this.lane = lane;
    }

    public void actionPerformed(ActionEvent e) {
        // showDialog blocks until the dialog closes and gives null on cancel; the null parent
        // means the dialog has no owner component.
        Color color = JColorChooser.showDialog(null, decodeString(""), ((Lane) this.lane.getGraphArea()).getBackground());
        if (!NodeViewBase.legacyMode) {
            if (color == null) {
                return;
            }

            ((Lane) this.lane.getGraphArea()).setBackground(color);
        }

        this.lane.invalidate();
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String encoded) {
        // Each char is XORed with one of five fixed keys, chosen by its index modulo 5, so the
        // output keeps the input's length.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            char current = chars[index];
            char key;
            switch (index % 5) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 42;
            }

            chars[index] = (char) (current ^ key);
            ++index;
        }

        return new String(chars);
    }
}
