/*
 * Renames a lane by passing the Lane model's current title to SwimLanesView.requestNewTitle; with
 * NodeViewBase.legacyMode off, a null reply returns with nothing changed. Otherwise the new title
 * is stored, the swim-lane layout is marked invalid and the graph view is revalidated.
 */
package lt.selmera.graph.view.looks;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import lt.selmera.graph.Lane;

class RenameLaneAction extends AbstractAction {
    private LaneView lane;
    private final SwimLanesView swimLanes;

    RenameLaneAction(SwimLanesView swimLanes, LaneView lane, String name) {
        super(name);
        this.swimLanes = swimLanes;
        this.lane = lane;
    }

    public void actionPerformed(ActionEvent e) {
        String title = ((Lane) this.lane.getGraphArea()).getTitle();
        String newTitle = this.swimLanes.requestNewTitle(title);
        if (!NodeViewBase.legacyMode) {
            if (newTitle == null) {
                return;
            }

            ((Lane) this.lane.getGraphArea()).setTitle(newTitle);
            SwimLanesView.notifyLayoutInvalidated(this.swimLanes);
        }

        this.swimLanes.graphView.revalidate();
    }
}
