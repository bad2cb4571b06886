/*
 * Holds one length-prefixed record and renders it as one log line: the length and type in hex,
 * then the data bytes as two hex digits each, or as characters for types 0x08 and 0x09.
 */
package com.lib.xcloud_flutter.ble.beacon;

import com.blankj.utilcode.util.ConvertUtils;

public class BeaconItem {
    public int type; // 类型
    public byte[] bytes; // 数据
    public int len; // 数据长度

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("@Len = %02X, @Type = 0x%02X", len, type));
        String format = "%02X ";
        // For types 0x08 and 0x09 the bytes print as characters, so 0x41 0x42 gives "AB" rather
        // than "41 42 ".
        if (type == 0x08 || type == 0x09) {
            format = "%c";
        }
        sb.append(" -> ");
        StringBuilder contentSb = new StringBuilder();
        try {
            for (byte b : bytes) {
                contentSb.append(String.format(format, (b & 0xFF)));
            }
            sb.append(contentSb.toString());
        } catch (Exception e) {
            sb.append(ConvertUtils.bytes2HexString(bytes));
        }
        return sb.toString();
    }
}
