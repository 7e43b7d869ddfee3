/*
 * Holds one iBeacon sighting: its identity (uuid, major, minor), its signal readings (rssi,
 * txPower and an optional running average) and the distance values derived from them. Accuracy and
 * proximity can be set directly, computed eagerly by setupAccuracy and setupProximity, or computed
 * lazily and cached on the first getter call. Proximity is derived from accuracy through
 * BeaconUtils. Equality uses uuid, major and minor, and ordering compares rssi.
 */
package com.prirarix.whistle.module.browser.utils;

import java.io.Serializable;
import java.math.BigDecimal;

public class IBeacon implements Serializable, Comparable<IBeacon> {
    private static final String TAG = "IBeacon";
    /**
     * Transient fields are skipped by serialization, so a deserialized copy has a null address, a
     * null running average and txPower 0.
     */
    protected transient String bluetoothAddress;
    protected transient Double runningAverageRssi = null;
    protected int major;
    protected int minor;
    protected Double accuracy;
    protected Integer proximity;
    protected int rssi;
    protected String uuid;
    protected transient int txPower;

    public IBeacon() {
    }

    /**
     * Copies identity and readings but not bluetoothAddress or runningAverageRssi, so when
     * accuracy is null the copy computes it from its raw rssi.
     */
    protected IBeacon(IBeacon otherIBeacon) {
        this.major = otherIBeacon.major;
        this.minor = otherIBeacon.minor;
        this.accuracy = otherIBeacon.accuracy;
        this.proximity = otherIBeacon.proximity;
        this.rssi = otherIBeacon.rssi;
        this.uuid = otherIBeacon.uuid;
        this.txPower = otherIBeacon.txPower;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setProximity(Integer proximity) {
        this.proximity = proximity;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setTxPower(int txPower) {
        this.txPower = txPower;
    }

    public String getBluetoothAddress() {
        return this.bluetoothAddress;
    }

    public void setupAccuracy() {
        // Uses the running average rssi when one is set, otherwise the last rssi. setScale(2, 4)
        // rounds with mode 4, ROUND_HALF_UP, so for example 1.125 becomes 1.13.
        this.accuracy = BeaconUtils.calculateAccuracy(this.txPower, this.runningAverageRssi != null ? this.runningAverageRssi : this.rssi);
        this.accuracy = new BigDecimal(this.accuracy).setScale(2, 4).doubleValue();
    }

    public double getAccuracy() {
        // Computed only while accuracy is null and then cached. Later rssi changes do not refresh
        // it until setupAccuracy runs.
        if (this.accuracy == null) {
            this.accuracy = BeaconUtils.calculateAccuracy(this.txPower, this.runningAverageRssi != null ? this.runningAverageRssi : this.rssi);
            this.accuracy = new BigDecimal(this.accuracy).setScale(2, 4).doubleValue();
        }

        return this.accuracy;
    }

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }

    public void setupProximity() {
        // Goes through getAccuracy, so accuracy is computed and cached first if it is still unset.
        this.proximity = BeaconUtils.calculateProximity(this.getAccuracy());
    }

    public int getProximity() {
        // Cached like accuracy; a later change to accuracy does not update proximity until
        // setupProximity runs.
        if (this.proximity == null) {
            this.proximity = BeaconUtils.calculateProximity(this.getAccuracy());
        }

        return this.proximity;
    }

    public int getRssi() {
        return this.rssi;
    }

    public int getTxPower() {
        return this.txPower;
    }

    public String getUuid() {
        return this.uuid;
    }


    @Override
    public int hashCode() {
        // Hashing by minor alone stays consistent with equals, since equal beacons share the same
        // minor.
        return this.minor;
    }


    @Override
    public boolean equals(Object o) {
        // Two null uuids count as equal; rssi, accuracy and address play no part.
        return o instanceof IBeacon && ((IBeacon) o).getMajor() == getMajor() && ((IBeacon) o).getMinor() == getMinor()
                && (getUuid() == null ? ((IBeacon) o).getUuid() == null : getUuid().equals(((IBeacon) o).getUuid()));
    }

    @Override
    public String toString() {
        return "IBeacon{" +
                "rssi=" + rssi +
                ", accuracy=" + accuracy +
                ", proximity=" + proximity +
                ", minor=" + minor +
                ", major=" + major +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    @Override
    public int compareTo(IBeacon ibeacon) {
        // Ascending by rssi, so the lower, weaker reading sorts first; for example -80 comes
        // before -60.
        return this.rssi - ibeacon.rssi;
    }
}
