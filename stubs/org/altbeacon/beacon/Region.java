// Stand-in for the AltBeacon library's Region: the beacons to range, by a unique id and three
// identifiers (null matches any); this stand-in ranges none, so it keeps none of them.
package org.altbeacon.beacon;

public class Region {

    public Region(String uniqueId, Object id1, Object id2, Object id3) {
    }
}
