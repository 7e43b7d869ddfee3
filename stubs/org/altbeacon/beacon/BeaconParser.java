// Stand-in for the AltBeacon library's BeaconParser: a frame layout to recognise; this stand-in
// receives no frames to parse.
package org.altbeacon.beacon;

public class BeaconParser {

    public BeaconParser setBeaconLayout(String layout) {
        return this;
    }
}
