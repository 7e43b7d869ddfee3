// Stand-in for the AltBeacon library's BeaconParser: a frame layout to recognise in scan records.
// The layout is a comma separated list of fields "type:start-end", the offsets counting bytes of
// the frame's manufacturer specific data from its first byte (the company id takes 0-1):
// "m:2-3=0215" matches those bytes against the hex value, "i:" is an identifier (16 bytes read as
// a uuid, up to 2 as a number, longer ones as 0x hex) and "p:" the signed power at one metre.
package org.altbeacon.beacon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeaconParser {
    final List<Field> fields = new ArrayList<Field>();

    /** Throws IllegalArgumentException for a field outside the grammar. */
    public BeaconParser setBeaconLayout(String layout) {
        fields.clear();
        for (String term : layout.split(",")) {
            String[] typeAndRange = term.trim().split(":", 2);
            String[] rangeAndValue = typeAndRange.length == 2 ? typeAndRange[1].split("=", 2) : new String[0];
            String[] range = rangeAndValue.length > 0 ? rangeAndValue[0].split("-", 2) : new String[0];
            char type = typeAndRange[0].length() == 1 ? typeAndRange[0].charAt(0) : '?';
            if ("mip".indexOf(type) < 0 || range.length != 2 || (type == 'm') != (rangeAndValue.length == 2)) {
                throw new IllegalArgumentException("beacon layout field not understood: " + term);
            }
            Field field = new Field(type, Integer.parseInt(range[0]), Integer.parseInt(range[1]));
            if (field.start < 0 || field.start > field.end) {
                throw new IllegalArgumentException("beacon layout range not understood: " + term);
            }
            if (type == 'm') {
                field.value = hexBytes(rangeAndValue[1]);
                if (field.value.length != field.end - field.start + 1) {
                    throw new IllegalArgumentException("beacon layout match value of another length: " + term);
                }
            }
            fields.add(field);
        }
        return this;
    }

    /**
     * The beacon in a scan record's manufacturer specific data (AD type 0xff) that fits this layout,
     * or null when no such data fits.
     */
    Beacon fromScanRecord(byte[] record, int rssi, String bluetoothAddress) {
        for (int at = 0; at + 1 < record.length && record[at] != 0; at += (record[at] & 0xff) + 1) {
            int end = Math.min(at + 1 + (record[at] & 0xff), record.length);
            if ((record[at + 1] & 0xff) == 0xff) {
                Beacon beacon = fromFrame(Arrays.copyOfRange(record, at + 2, end), rssi, bluetoothAddress);
                if (beacon != null) {
                    return beacon;
                }
            }
        }
        return null;
    }

    Beacon fromFrame(byte[] frame, int rssi, String bluetoothAddress) {
        List<Identifier> identifiers = new ArrayList<Identifier>();
        int txPower = 0;
        for (Field field : fields) {
            if (field.end >= frame.length) {
                return null;
            }
            byte[] bytes = Arrays.copyOfRange(frame, field.start, field.end + 1);
            if (field.type == 'm' && !Arrays.equals(bytes, field.value)) {
                return null;
            } else if (field.type == 'i') {
                identifiers.add(new Identifier(identifierText(bytes)));
            } else if (field.type == 'p') {
                txPower = (int) number(bytes, true);
            }
        }
        return new Beacon(identifiers, rssi, txPower, bluetoothAddress);
    }

    static String identifierText(byte[] bytes) {
        if (bytes.length <= 2) {
            return String.valueOf(number(bytes, false));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        if (bytes.length == 16) {
            hex.insert(20, '-').insert(16, '-').insert(12, '-').insert(8, '-');
            return hex.toString();
        }
        return "0x" + hex;
    }

    /** The bytes as a big-endian number, signed or not. */
    static long number(byte[] bytes, boolean signed) {
        long value = signed && bytes[0] < 0 ? -1 : 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    static byte[] hexBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** One field of the layout: its type letter, first and last byte, and for "m" the bytes to match. */
    static final class Field {
        final char type;
        final int start;
        final int end;
        byte[] value;

        Field(char type, int start, int end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }
    }
}
