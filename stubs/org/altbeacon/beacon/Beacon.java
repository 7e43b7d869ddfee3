// Stand-in for the AltBeacon library's Beacon: a beacon seen in a scan, with its three
// identifiers, signal strength, calibrated power at one metre and Bluetooth address; this
// stand-in's BeaconManager scans none, so only a caller that builds one has any.
package org.altbeacon.beacon;

public class Beacon {
    final Identifier id1;
    final Identifier id2;
    final Identifier id3;
    final int rssi;
    final int txPower;
    final String bluetoothAddress;

    public Beacon(Identifier id1, Identifier id2, Identifier id3, int rssi, int txPower, String bluetoothAddress) {
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.rssi = rssi;
        this.txPower = txPower;
        this.bluetoothAddress = bluetoothAddress;
    }

    public Identifier getId1() {
        return id1;
    }

    public Identifier getId2() {
        return id2;
    }

    public Identifier getId3() {
        return id3;
    }

    public int getRssi() {
        return rssi;
    }

    public int getTxPower() {
        return txPower;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }
}
