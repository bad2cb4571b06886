/*
 * Keeps the input bytes as returned by ByteUtils.trimLast and the records BeaconParser.parseBeacon
 * finds in them, keyed by type.
 */
package com.lib.xcloud_flutter.ble.beacon;

import com.lib.xcloud_flutter.utils.ByteUtils;

import java.util.HashMap;

public class Beacon {
    public HashMap<Integer, BeaconItem> mItems; // 数据格式
    public byte[] mBytes; // 原始数据

    public Beacon(byte[] bytes) {
        // When ByteUtils.isEmpty reports the input empty, both fields stay null.
        if (!ByteUtils.isEmpty(bytes)) {
            this.mBytes = ByteUtils.trimLast(bytes);
            this.mItems = BeaconParser.parseBeacon(mBytes);
        }
    }

}
