// Stand-in for the AltBeacon library's BeaconManager (its cycle timer): ends one ranging cycle.
package org.altbeacon.beacon;

final class RangingCycle implements Runnable {
    final BeaconManager manager;

    RangingCycle(BeaconManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.endCycle();
    }
}
