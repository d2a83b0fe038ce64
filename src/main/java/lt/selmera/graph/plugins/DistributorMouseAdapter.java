/*
 * Keeps the MouseEventDistributor given to its constructor and inherits every MouseAdapter
 * callback unchanged.
 */
package lt.selmera.graph.plugins;

import java.awt.event.MouseAdapter;

class DistributorMouseAdapter extends MouseAdapter {
    private final MouseEventDistributor distributor;
    
    DistributorMouseAdapter(MouseEventDistributor distributor) {
        this.distributor = distributor;
    }
}
