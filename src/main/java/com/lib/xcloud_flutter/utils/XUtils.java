/*
 * Two small Wi-Fi helpers. One strips the double quotes that WifiInfo puts around an SSID, and the
 * other reads the MAC address from the WifiManager of the context held by XCloudFlutterSDK.
 */
package com.lib.xcloud_flutter.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.lib.xcloud_flutter.XCloudFlutterSDK;

public class XUtils {
    // Android puts quotes around the SSID; they are removed.
    public static String initSSID(String ssid) {
        // The length check matters for a lone quote character, which both starts and ends with a
        // quote: without it, substring(1, 0) would throw. Null and unquoted names are returned
        // unchanged.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getWiFiMacAddress() {
        WifiManager wifiManager = (WifiManager) XCloudFlutterSDK.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
