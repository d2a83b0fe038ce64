package lt.selmera.graph.view.looks;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * On a right click shows a menu to rename a lane or change its color.
 */
class LaneMenuListener extends MouseAdapter {
	private LaneView laneView;
	private final SwimLanesView swimLanesView;

	LaneMenuListener(SwimLanesView swimLanesView, LaneView laneView) {
		this.swimLanesView = swimLanesView;
		this.laneView = laneView;
	}

	public void mousePressed(MouseEvent e) {
		if (!SwingUtilities.isRightMouseButton(e)) {
			return;
		}
		final JPopupMenu menu = new JPopupMenu();


		menu.add(new RenameLaneAction(swimLanesView, laneView, decode("")));//NOI18N
		menu.add(new ChangeColorAction(swimLanesView, laneView, decode("")));//NOI18N

		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	// each char is XORed with a key chosen by its position
	private static String decode(String name) {
		char[] ret = name.toCharArray();
		int n = ret.length;
		int i = 0;
		while (i < n) {
			int shift;
			switch (i % 5) {
				case 0:
					shift = 0x1F;
					break;
				case 1:
					shift = 0x63;
					break;
				case 2:
					shift = 0x40;
					break;
				case 3:
					shift = 0x7C;
					break;
				default:
					shift = 0x2E;
					break;
			}
			ret[i] = (char) (ret[i] ^ shift);
			i++;
		}

		return new String(ret);
	}
}
