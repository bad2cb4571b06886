/*
 * Static helpers for byte arrays: emptiness checks, trimming trailing zeros, inclusive slicing and
 * uppercase hex formatting.
 */
package com.lib.xcloud_flutter.utils;

import java.util.Arrays;

public class ByteUtils {
    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    // Drops the trailing 0 bytes that pad an advertisement.
    public static byte[] trimLast(byte[] bytes) {
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) end--;
        // An all-zero array yields an empty copy, and {5,0,0} becomes {5}.
        return Arrays.copyOf(bytes, end);
    }

    // Both start and end are included.
    public static byte[] getBytes(byte[] bytes, int start, int end) {
        return Arrays.copyOfRange(bytes, start, end + 1);
    }

    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF stops negative bytes from sign-extending, so -1 prints as FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
