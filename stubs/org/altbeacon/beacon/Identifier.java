// Stand-in for the AltBeacon library's Identifier: one identifier of a beacon, a uuid or a number
// (decimal or 0x hex).
package org.altbeacon.beacon;

public class Identifier {
    final String value;

    public Identifier(String value) {
        this.value = value;
    }

    public int toInt() {
        return Integer.decode(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
