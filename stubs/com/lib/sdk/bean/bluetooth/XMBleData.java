// Stand-in for the maker's SDK BLE frame com.lib.sdk.bean.bluetooth.XMBleData: a notification frame whose bytes are its content.
package com.lib.sdk.bean.bluetooth;

import com.blankj.utilcode.util.ConvertUtils;

public class XMBleData {
    private byte[] content;

    public boolean parseData(byte[] data) {
        if (data == null || data.length == 0) return false;
        content = data.clone();
        return true;
    }

    public String getContentDataHexString() {
        return ConvertUtils.bytes2HexString(content);
    }
}
