// Stand-in for the AltBeacon library's BeaconManager (its scan): hands each Bluetooth LE scan
// result to the manager.
package org.altbeacon.beacon;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

final class BeaconScanCallback extends ScanCallback {
    final BeaconManager manager;

    BeaconScanCallback(BeaconManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        manager.onScanResult(result);
    }
}
