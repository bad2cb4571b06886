/*
 * Splits a byte array into length-prefixed records and reads little-endian values from one
 * record's data. In each record a length byte comes first and counts the type byte plus the data,
 * then the type byte, then the data. parseBeacon walks the records in order and stops at the first
 * one that is too short or has a length that is not positive. An instance wraps an array, or an
 * item's bytes, and reads unsigned bytes and shorts from a position that can be set.
 */
package com.lib.xcloud_flutter.ble.beacon;

import com.lib.xcloud_flutter.utils.ByteUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class BeaconParser {
    private ByteBuffer mByteBuffer;
    private byte[] bytes;

    public BeaconParser(BeaconItem item) {
        this(item.bytes);
    }

    public BeaconParser(byte[] bytes) {
        this.bytes = bytes;
        // Little-endian order, so the bytes 0x34 0x12 read back as the short 0x1234.
        mByteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * The cast to Buffer makes the call bind to Buffer.position(int), which every Java runtime
     * has.
     */
    public void setPosition(int position) {
        ((Buffer) mByteBuffer).position(position);
    }

    public int readByte() {
        // Masking makes the value unsigned, so 0xFF gives 255 rather than -1; reading past the end
        // throws BufferUnderflowException.
        return this.mByteBuffer.get() & 255;
    }

    public int readShort() {
        return this.mByteBuffer.getShort() & 0xFFFF;
    }


    public static HashMap<Integer, BeaconItem> parseBeacon(byte[] bytes) {
        HashMap<Integer, BeaconItem> map = new HashMap<>();
        BeaconItem item;
        int index = 0;
        // With bytes 02 01 06 03 ..., the first record has length 2, type 1 and data [06], and the
        // next record starts at index 0 + 2 + 1 = 3.
        while (index < bytes.length) {
            item = parse(bytes, index);
            if (item == null) {
                break;
            }
            // A later record with the same type replaces the earlier one in the map.
            map.put(item.type, item);
            index = index + item.len + 1;
        }
        return map;
    }

    private static BeaconItem parse(byte[] bytes, int start) {
        if (bytes.length - start < 2) return null;
        byte len = bytes[start];
        // The length byte is signed, so values from 0x80 up are negative and end the parse, as
        // zero does.
        if (len <= 0) return null;

        byte type = bytes[start + 1];
        int index = start + 2;
        if (index >= bytes.length) return null;

        BeaconItem item = new BeaconItem();
        // This works out to start + len, the index of the record's last byte; for start 0 and len
        // 3 it gives 3, so the data span indexes 2..3 after the type byte at index 1.
        int length = index + len - 2; // 长度去掉类型字节
        // A record that runs past the array is cut at the array's last index.
        length = length >= bytes.length ? bytes.length - 1 : length;

        item.type = type & 0xFF;
        item.len = len;
        item.bytes = ByteUtils.getBytes(bytes, index, length);
        return item;
    }

    public boolean getBit(int data, int deviation) {
        // Tests the bit numbered by deviation from the least significant bit, so data 0b0100 with
        // deviation 2 gives true.
        return (data & (1 << deviation)) != 0;
    }
}
