/*
 * Listens for a view's disposal, then removes that view's entries from a MouseEventDistributor's
 * mouse and motion listener tables and detaches itself from the view.
 */
package lt.selmera.graph.plugins;

import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.ViewObjectListenerAdapter;

class DisposedViewListener extends ViewObjectListenerAdapter {
    /**
     * The distributor whose per-view listener tables are cleaned; it is fixed at construction.
     */
    private final MouseEventDistributor distributor;

    DisposedViewListener(MouseEventDistributor mouseEventDistributor) {
        this.distributor = mouseEventDistributor;
    }

    // Drops a disposed view from the distributor's registrations and stops listening to it.
    @Override
    public void viewDisposed(ViewObject viewObject) {
        MouseEventDistributor.mouseListenersOf(this.distributor).remove(viewObject);
        MouseEventDistributor.motionListenersOf(this.distributor).remove(viewObject);
        viewObject.removeViewListener(this);
    }
}
