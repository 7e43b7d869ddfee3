// Stand-in for the AltBeacon library's Region: the beacons to range, by a unique id and up to
// three identifiers (null matches any).
package org.altbeacon.beacon;

public class Region {
    final String uniqueId;
    final Object[] identifiers;

    public Region(String uniqueId, Object id1, Object id2, Object id3) {
        this.uniqueId = uniqueId;
        this.identifiers = new Object[]{id1, id2, id3};
    }

    /** True when each identifier the region names equals the beacon's, letter case aside. */
    boolean matchesBeacon(Beacon beacon) {
        for (int i = 0; i < identifiers.length; i++) {
            Identifier id = beacon.getIdentifier(i);
            if (identifiers[i] != null && (id == null || !id.toString().equalsIgnoreCase(identifiers[i].toString()))) {
                return false;
            }
        }
        return true;
    }
}
