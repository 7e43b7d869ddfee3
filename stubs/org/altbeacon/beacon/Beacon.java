// Stand-in for the AltBeacon library's Beacon: a beacon seen in a scan; this stand-in scans none.
package org.altbeacon.beacon;

public class Beacon {
}
