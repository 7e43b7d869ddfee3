package com.prirarix.whistle.module.browser.utils;

import java.util.Collection;
import java.util.Collections;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Keeps the beacons of the latest ranging in the manager, strongest signal first.
 */
final class BeaconRangeNotifier implements RangeNotifier {
    final IBeaconManager manager;

    BeaconRangeNotifier(IBeaconManager manager) {
        this.manager = manager;
    }

    @Override
    public final void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        synchronized (manager.beacons) {
            manager.beacons.clear();
            for (Beacon beacon : beacons) {
                IBeacon iBeacon = new IBeacon();
                iBeacon.setUuid(beacon.getId1().toString());
                iBeacon.setMajor(beacon.getId2().toInt());
                iBeacon.setMinor(beacon.getId3().toInt());
                iBeacon.setRssi(beacon.getRssi());
                iBeacon.setTxPower(beacon.getTxPower());
                iBeacon.setBluetoothAddress(beacon.getBluetoothAddress());
                iBeacon.setupAccuracy();
                iBeacon.setupProximity();
                manager.beacons.add(iBeacon);
            }
            Collections.sort(manager.beacons, Collections.<IBeacon>reverseOrder());
        }
    }
}
