// Stand-in for the AltBeacon library's BeaconManager (not served on Maven Central at 2.16.4,
// 2.17.1, 2.19.6 or 2.20.7): a bound consumer is told at once that the service is connected;
// ranging runs a Bluetooth LE scan through Android's BluetoothLeScanner, reads each scan record
// with the parsers the app added, and at the end of every cycle hands the range notifier the
// beacons of each ranged region seen in that cycle. Stopping the last ranging stops the scan.
package org.altbeacon.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeaconManager {
    /** One ranging cycle: the beacons seen in it reach the range notifier at its end. */
    static final long CYCLE_MILLIS = 1100;
    private static BeaconManager instance;
    Context context;
    final List<BeaconParser> beaconParsers = new ArrayList<BeaconParser>();
    final Set<BeaconConsumer> consumers = new HashSet<BeaconConsumer>();
    final Set<Region> rangedRegions = new LinkedHashSet<Region>();
    // the beacons seen in the running cycle, the latest sighting of each
    final Map<String, Beacon> seen = new LinkedHashMap<String, Beacon>();
    final ScanCallback scanCallback = new BeaconScanCallback(this);
    final Runnable cycle = new RangingCycle(this);
    Handler handler;
    BluetoothLeScanner scanner;
    RangeNotifier rangeNotifier;

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        instance.context = context.getApplicationContext();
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

    /** With the last consumer gone, all ranging ends. */
    public void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            rangedRegions.clear();
            stopScan();
        }
    }

    public void setRangeNotifier(RangeNotifier rangeNotifier) {
        this.rangeNotifier = rangeNotifier;
    }

    /** Starts the scan and its cycles unless they run; without Bluetooth the cycles find nothing. */
    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.add(region);
        if (handler != null) {
            return;
        }
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(cycle, CYCLE_MILLIS);
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.remove(region);
        if (rangedRegions.isEmpty()) {
            stopScan();
        }
    }

    /** Keeps a scanned beacon for this cycle, read by the first parser whose layout it fits. */
    void onScanResult(ScanResult result) {
        if (result.getScanRecord() == null) {
            return;
        }
        for (BeaconParser parser : beaconParsers) {
            Beacon beacon = parser.fromScanRecord(result.getScanRecord().getBytes(), result.getRssi(),
                    result.getDevice().getAddress());
            if (beacon != null) {
                seen.put(beacon.bluetoothAddress + " " + beacon.identifiers, beacon);
                return;
            }
        }
    }

    /** Ends a cycle: each ranged region hears its beacons of the cycle; the next cycle starts. */
    void endCycle() {
        for (Region region : new ArrayList<Region>(rangedRegions)) {
            List<Beacon> beacons = new ArrayList<Beacon>();
            for (Beacon beacon : seen.values()) {
                if (region.matchesBeacon(beacon)) {
                    beacons.add(beacon);
                }
            }
            if (rangeNotifier != null) {
                rangeNotifier.didRangeBeaconsInRegion(beacons, region);
            }
        }
        seen.clear();
        if (handler != null) {
            handler.postDelayed(cycle, CYCLE_MILLIS);
        }
    }

    void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
        if (handler != null) {
            handler.removeCallbacks(cycle);
            handler = null;
        }
        seen.clear();
    }
}
