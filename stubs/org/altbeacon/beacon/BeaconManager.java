// Stand-in for the AltBeacon library's BeaconManager (not served on Maven Central at 2.16.4,
// 2.17.1, 2.19.6 or 2.20.7): there is no Bluetooth scan service here, so a bound consumer is told
// at once that the service is connected, and ranging reports no beacons.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BeaconManager {
    private static BeaconManager instance;
    final List<BeaconParser> beaconParsers = new ArrayList<BeaconParser>();
    final Set<BeaconConsumer> consumers = new HashSet<BeaconConsumer>();
    RangeNotifier rangeNotifier;

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    public void bind(BeaconConsumer consumer) {
        consumers.add(consumer);
        consumer.onBeaconServiceConnect();
    }

    public boolean isBound(BeaconConsumer consumer) {
        return consumers.contains(consumer);
    }

    public void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
    }

    public void setRangeNotifier(RangeNotifier rangeNotifier) {
        this.rangeNotifier = rangeNotifier;
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        if (rangeNotifier != null) {
            rangeNotifier.didRangeBeaconsInRegion(new ArrayList<Beacon>(), region);
        }
    }

    /** Ranging ends with its start, so there is nothing to stop. */
    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
    }
}
