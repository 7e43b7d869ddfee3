package com.prirarix.whistle.module.browser.utils;

/**
 * Distance of an iBeacon from its signal: txPower is the rssi it sends at one metre.
 */
final class BeaconUtils {
    static final int PROXIMITY_UNKNOWN = 0;
    static final int PROXIMITY_IMMEDIATE = 1;
    static final int PROXIMITY_NEAR = 2;
    static final int PROXIMITY_FAR = 3;

    private BeaconUtils() {
    }

    /** Metres, from the usual log-distance fit of the rssi ratio; -1 when there is no signal. */
    static double calculateAccuracy(int txPower, double rssi) {
        if (rssi == 0 || txPower == 0) {
            return -1.0;
        }
        double ratio = rssi / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        }
        return 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
    }

    static int calculateProximity(double accuracy) {
        if (accuracy < 0) {
            return PROXIMITY_UNKNOWN;
        } else if (accuracy < 0.5) {
            return PROXIMITY_IMMEDIATE;
        } else if (accuracy <= 4.0) {
            return PROXIMITY_NEAR;
        }
        return PROXIMITY_FAR;
    }
}
