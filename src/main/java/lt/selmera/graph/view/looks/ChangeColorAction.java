/*
 * Swing action that opens a color chooser seeded with the lane's current background and, if a
 * color is picked, applies it to the lane and invalidates the lane view.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JColorChooser;

import lt.selmera.graph.Lane;

/**
 * Change the color of the lane
 */
class ChangeColorAction extends AbstractAction {
	private LaneView laneView;
	private final SwimLanesView swimLanesView;


	ChangeColorAction(SwimLanesView swimLanesView, LaneView laneView, String s) {
		super(s);
		this.swimLanesView = swimLanesView;
		this.laneView = laneView;
	}

	public void actionPerformed(ActionEvent e) {
		// Casts the view's graph area to Lane, so it throws ClassCastException if that area is
		// some other type.
		Color color = JColorChooser.showDialog(null, decode(""), //NOI18N
				((Lane) laneView.getGraphArea()).getBackground());
		// showDialog returns null when the dialog is cancelled, which leaves the lane's color
		// unchanged.
		if (color != null) {
			((Lane) laneView.getGraphArea()).setBackground(color);
			laneView.invalidate();
		}
	}

	// each char is XORed with a key chosen by its position
	private static String decode(String name) {
		char[] ret = name.toCharArray();
		int n = ret.length;
		int i = 0;
		while (i < n) {
			int shift;
			// Keys repeat every five characters, so index 6 uses the key for index 1.
			switch (i % 5) {
				case 0:
					shift = 0x75;
					break;
				case 1:
					shift = 0x3E;
					break;
				case 2:
					shift = 0x39;
					break;
				case 3:
					shift = 0x46;
					break;
				default:
					shift = 0x4D;
					break;
			}
			// XOR is its own inverse, so applying decode twice returns the input.
			ret[i] = (char) (ret[i] ^ shift);
			i++;
		}

		return new String(ret);
	}
}
