/*
 * Turns raw Bluetooth data from provisioning devices into maps for the Flutter side.
 * parseScanResult reads a scan's advertisement record through Beacon and accepts it only when one
 * item carries the provisioning header; it then returns the device name, MAC and a product id
 * taken from a second item. parseBleWiFiConfigResult walks the hex reply to a Wi-Fi configuration
 * write field by field, using length prefixes, and returns either an error code or an XMDevInfo.
 * Both methods are static and keep no state.
 */
package com.lib.xcloud_flutter.ble;

import android.text.TextUtils;
import android.util.Log;

import com.basic.G;
import com.blankj.utilcode.util.ConvertUtils;
import com.lib.sdk.struct.CONFIG_IPAddress;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;
import com.lib.xcloud_flutter.ble.beacon.Beacon;
import com.lib.xcloud_flutter.ble.beacon.BeaconItem;
import com.lib.xcloud_flutter.utils.ByteUtils;
import com.manager.db.XMDevInfo;
import com.polidea.rxandroidble2.scan.ScanResult;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class BleDataParser {
    /**
     * Key of the Beacon item whose bytes must contain the provisioning header.
     */
    private static final int FACTORY_INFO_HEAD_TYPE = 255;
    /**
     * Key of the Beacon item whose bytes hold the product id; it is read only after the header
     * check passes.
     */
    private static final int UUID_TYPE = 22;

    /**
     * Returns null, which makes BleManager.onScanResult drop the result, when any step fails: no
     * record, no items, no header item, no header, or no product item.
     */
    public static HashMap<String, Object> parseScanResult(ScanResult bleDevice) {
        if (null == bleDevice) {
            return null;
        }
        if (bleDevice.getScanRecord() == null) {
            return null;
        }
        // 解析广播数据
        Beacon beacon = new Beacon(bleDevice.getScanRecord().getBytes());
        HashMap<Integer, BeaconItem> mItems = beacon.mItems;
        if (mItems == null || mItems.isEmpty()) {
            return null;
        }
        BeaconItem item = null;
        if (mItems.containsKey(FACTORY_INFO_HEAD_TYPE)) {
            item = mItems.get(FACTORY_INFO_HEAD_TYPE);
        }
        if (item == null) {
            return null;
        }
        // uuid头部过滤，配网广播头部都是 8b8b8b8b
        String headerStr = ByteUtils.byteToString(item.bytes);
        // The header may appear anywhere in the item's string form, not only at its start.
        if (TextUtils.isEmpty(headerStr) || !headerStr.contains("8B8B8B8B")) {
            return null;
        }
        // Without a UUID_TYPE entry item is null, and so is the result.
        item = mItems.get(UUID_TYPE);
        if (item == null) {
            return null;
        }
        String uuidStr = ByteUtils.byteToString(item.bytes);
        if (TextUtils.isEmpty(uuidStr)) {
            return null;
        }

        HashMap<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("name", bleDevice.getBleDevice().getName());
        deviceMap.put("mac", bleDevice.getBleDevice().getMacAddress());
        // The first four hex characters (two bytes) are skipped, the rest is decoded to bytes, and
        // those bytes are read as a string in the platform charset; a 20-character item gives an
        // 8-byte productId. A string shorter than four characters makes substring throw.
        byte[] result = ConvertUtils.hexString2Bytes(uuidStr.substring(4));
        String productId = new String(result);
        deviceMap.put("productId", productId);
        return deviceMap;
    }

    /**
     * Layout in hex text: a result code byte; then SN, random user name and random password, each
     * a length byte followed by that many bytes; then 4 IP bytes and 6 MAC bytes; then optionally
     * a token length byte and the token. Returns isSuccess false for null input, for a nonzero
     * code (with errorId), or when parsing throws.
     */
    public static HashMap<String, Object> parseBleWiFiConfigResult(String dataHex) {
        Log.e("AAA", "Ble ==> length " + (null == dataHex ? 0 : dataHex.length()));
        HashMap<String, Object> dataMap = new HashMap<>();
        if (null == dataHex) {
            dataMap.put("isSuccess", false);
            return dataMap;
        }
        try {
            // 解析结果码
            String result = dataHex.substring(0, 2);
            int value = ConvertUtils.hexString2Int(result);
            if (value != 0) {
                dataMap.put("isSuccess", false);
                dataMap.put("errorId", value);
                return dataMap;
            }

            // Empty arrays stand for fields whose length is zero, so the strings built from them
            // below are empty rather than null.
            byte[] sSn = "".getBytes();
            byte[] sRandomUser = "".getBytes();
            byte[] sRandomPwd = "".getBytes();

            // 解析SN长度
            String snLength = dataHex.substring(2, 4);
            int snLen = ConvertUtils.hexString2Int(snLength);
            if (snLen > 0) {
                // 解析SN内容
                String snContent = dataHex.substring(4, 4 + snLen * 2);
                sSn = ConvertUtils.hexString2Bytes(snContent);
            } else {
                snLen = 0;
            }
            // 解析随机用户名长度
            String userNameLength = dataHex.substring(4 + snLen * 2, 6 + snLen * 2);
            int userNameLen = ConvertUtils.hexString2Int(userNameLength);
            if (userNameLen > 0) {
                // 解析随机用户名内容
                String userNameContent = dataHex.substring(6 + snLen * 2, 6 + snLen * 2 + userNameLen * 2);
                sRandomUser = ConvertUtils.hexString2Bytes(userNameContent);
            } else {
                userNameLen = 0;
            }

            // 解析随机密码长度
            String randomPwdLength = dataHex.substring(6 + snLen * 2 + userNameLen * 2, 8 + snLen * 2 + userNameLen * 2);
            int randomPwdLen = ConvertUtils.hexString2Int(randomPwdLength);
            if (randomPwdLen > 0) {
                String randomPwdContent = dataHex.substring(8 + snLen * 2 + userNameLen * 2, 8 + snLen * 2 + userNameLen * 2 + randomPwdLen * 2);
                sRandomPwd = ConvertUtils.hexString2Bytes(randomPwdContent);
            } else {
                randomPwdLen = 0;
            }

            // 解析ip
            String ipContent = dataHex.substring(8 + snLen * 2 + userNameLen * 2 + randomPwdLen * 2, 16 + snLen * 2 + userNameLen * 2 + randomPwdLen * 2);
            byte[] ipBytes = ConvertUtils.hexString2Bytes(ipContent);
            CONFIG_IPAddress ipAddress = new CONFIG_IPAddress();
            // The four IP bytes are passed to setIp in the reverse of their order in the payload.
            ipAddress.setIp(ipBytes[3], ipBytes[2], ipBytes[1], ipBytes[0]);

            // 解析 mac
            String macContent = dataHex.substring(16 + snLen * 2 + userNameLen * 2 + randomPwdLen * 2, 28 + snLen * 2 + userNameLen * 2 + randomPwdLen * 2);
            StringBuffer macBuffer = new StringBuffer();
            // Splits the twelve hex characters into pairs joined by colons, so A1B2C3D4E5F6
            // becomes A1:B2:C3:D4:E5:F6.
            for (int i = 0; i < macContent.length() / 2; i++) {
                macBuffer.append(macContent.substring(i * 2, i * 2 + 2));
                if (i < macContent.length() / 2 - 1) {
                    macBuffer.append(":");
                }
            }

            byte[] devTokenByte = null;
            // The token is read only when text remains after the MAC. If it is absent or its
            // length is zero, devTokenString stays null.
            if (dataHex.length() > 28 + snLen * 2 + userNameLen * 2 + randomPwdLen * 2) {
                int devTokenStart = 30 + snLen * 2 + userNameLen * 2 + randomPwdLen * 2;
                // 解析token长度
                String devTokenLengthStr = dataHex.substring(28 + snLen * 2 + userNameLen * 2 + randomPwdLen * 2, devTokenStart);
                int devTokenLen = ConvertUtils.hexString2Int(devTokenLengthStr);
                if (devTokenLen > 0) {
                    String devTokenContent = dataHex.substring(devTokenStart, devTokenStart + devTokenLen * 2);
                    devTokenByte = ConvertUtils.hexString2Bytes(devTokenContent);
                }
            }


            String snString = new String(sSn, StandardCharsets.UTF_8);
            String userNameString = new String(sRandomUser, StandardCharsets.UTF_8);
            String pwdString = new String(sRandomPwd, StandardCharsets.UTF_8);
            String ipString = ipAddress.getIp();
            String macString = macBuffer.toString();
            String devTokenString = null;
            if (null != devTokenByte) {
                devTokenString = new String(devTokenByte, StandardCharsets.UTF_8);
            }

            Log.e("BleManger:->", snString + " " + userNameString + " " + ipString + " " + macString);

            SDBDeviceInfo deviceInfo = new SDBDeviceInfo();
            // The SN text goes into st_0_Devmac. deviceInfo is then handed to
            // sdbDevInfoToXMDevInfo after the token and MAC were set directly on xmDevInfo.
            // BleManager later reads id, IP, user name and password from it.
            G.SetValue(deviceInfo.st_0_Devmac, snString);
            G.SetValue(deviceInfo.st_2_Devip, ipString);
            G.SetValue(deviceInfo.st_4_loginName, userNameString);
            G.SetValue(deviceInfo.st_5_loginPsw, pwdString);
            XMDevInfo xmDevInfo = new XMDevInfo();
            xmDevInfo.setDevToken(devTokenString);
            xmDevInfo.setMac(macString);
            xmDevInfo.sdbDevInfoToXMDevInfo(deviceInfo);

            SDK_CONFIG_NET_COMMON_V2[] pInParam = new SDK_CONFIG_NET_COMMON_V2[1];
            SDK_CONFIG_NET_COMMON_V2 configNetCommonV2 = new SDK_CONFIG_NET_COMMON_V2();
            G.SetValue(configNetCommonV2.st_14_sSn, sSn);
            G.SetValue(configNetCommonV2.st_13_sMac, macString);
            configNetCommonV2.st_01_HostIP = ipAddress;
            configNetCommonV2.st_05_TCPPort = 34567;
            G.SetValue(configNetCommonV2.st_18_sRandomUser, sRandomUser);
            G.SetValue(configNetCommonV2.st_19_sRandomPwd, sRandomPwd);
            pInParam[0] = configNetCommonV2;
            dataMap.put("isSuccess", true);
            dataMap.put("devInfo", xmDevInfo);
            return dataMap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        dataMap.put("isSuccess", false);
        return dataMap;
    }
}
