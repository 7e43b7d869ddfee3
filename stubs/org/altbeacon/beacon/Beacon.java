// Stand-in for the AltBeacon library's Beacon: a beacon seen in a scan, with the identifiers its
// layout names, signal strength, calibrated power at one metre and Bluetooth address.
package org.altbeacon.beacon;

import java.util.List;

public class Beacon {
    final List<Identifier> identifiers;
    final int rssi;
    final int txPower;
    final String bluetoothAddress;

    Beacon(List<Identifier> identifiers, int rssi, int txPower, String bluetoothAddress) {
        this.identifiers = identifiers;
        this.rssi = rssi;
        this.txPower = txPower;
        this.bluetoothAddress = bluetoothAddress;
    }

    /** The identifier at index, null where the layout names fewer. */
    Identifier getIdentifier(int index) {
        return index < identifiers.size() ? identifiers.get(index) : null;
    }

    public Identifier getId1() {
        return getIdentifier(0);
    }

    public Identifier getId2() {
        return getIdentifier(1);
    }

    public Identifier getId3() {
        return getIdentifier(2);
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
