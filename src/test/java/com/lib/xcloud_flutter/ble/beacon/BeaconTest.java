/*
 * Checks how Beacon splits an advertisement into records. Each record is a length byte, counting
 * the type byte and its data. Parsing stops at a zero length or at the end of the bytes.
 */
package com.lib.xcloud_flutter.ble.beacon;

import org.junit.Test;

import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class BeaconTest {
    /** Record type -> its data as hex, as Beacon parses an advertisement. */
    private static Map<Integer, String> items(String hex) {
        Map<Integer, String> items = new HashMap<>();
        new Beacon(HexFormat.of().parseHex(hex)).mItems.forEach((type, item) -> items.put(type, HexFormat.of().withUpperCase().formatHex(item.bytes)));
        return items;
    }

    @Test
    public void recordsFollowTheirLengthsUpToTheTrimmedEnd() {
        assertEquals(Map.of(0x01, "06", 0x09, "4142"), items("020106" + "03094142"));
        assertEquals(Map.of(0x01, "06", 0xFF, "0102"), items("020106" + "05FF0102"));
        // The zero length byte ends parsing, so the name record after it is dropped.
        assertEquals(Map.of(0x01, "06"), items("020106" + "00" + "03094142"));
        // Trailing zero padding adds no records.
        assertEquals(Map.of(0xFF, "0102"), items("05FF0102" + "000000"));
    }
}
