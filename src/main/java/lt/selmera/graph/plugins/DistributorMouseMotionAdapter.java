/*
 * Keeps the MouseEventDistributor given to its constructor and inherits every MouseMotionAdapter
 * callback unchanged.
 */
package lt.selmera.graph.plugins;

import java.awt.event.MouseMotionAdapter;

class DistributorMouseMotionAdapter extends MouseMotionAdapter {
    private final MouseEventDistributor distributor;
    
    DistributorMouseMotionAdapter(MouseEventDistributor distributor) {
        this.distributor = distributor;
    }
}
