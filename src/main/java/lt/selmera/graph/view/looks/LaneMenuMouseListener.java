/*
 * Opens a lane's context menu on a right-button press. Each press builds a new JPopupMenu holding
 * a RenameLaneAction and a ChangeLaneColorAction, both bound to the SwimLanesView and LaneView
 * this listener was built with, and shows it where the mouse went down. Nothing is kept between
 * presses.
 */
package lt.selmera.graph.view.looks;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class LaneMenuMouseListener extends MouseAdapter {
    private LaneView lane;
    private final SwimLanesView swimLanes;

    LaneMenuMouseListener(SwimLanesView swimLanes, LaneView lane) {
        this.swimLanes = swimLanes;
        this.lane = lane;
    }

    public void mousePressed(MouseEvent event) {
        // Presses of any other button do nothing here.
        if (!SwingUtilities.isRightMouseButton(event)) {
            return;
        }

        JPopupMenu menu = new JPopupMenu();
        menu.add(new RenameLaneAction(swimLanes, lane, decodeString("")));
        menu.add(new ChangeLaneColorAction(swimLanes, lane, decodeString("")));
        // The coordinates are relative to the pressed component, so the menu opens at the cursor.
        menu.show(event.getComponent(), event.getX(), event.getY());
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String encoded) {
        // Each char is XORed with one of five fixed keys, chosen by index modulo 5; the length is
        // unchanged.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            char current = chars[index];
            char key;
            switch (index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 66;
            }

            chars[index] = (char) (current ^ key);
            ++index;
        }

        return new String(chars);
    }
}
