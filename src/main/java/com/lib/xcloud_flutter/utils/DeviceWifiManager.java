/*
 * Wraps the Android WifiManager to read the current connection's SSID, BSSID and IPv4 address. One
 * cached instance is kept behind a synchronized factory, and every getter queries
 * getConnectionInfo afresh.
 */
package com.lib.xcloud_flutter.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

public class DeviceWifiManager {
    private static DeviceWifiManager instance;
    private final Context context;
    private final WifiManager wifiManager;

    private DeviceWifiManager(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    // One instance per application context.
    public static synchronized DeviceWifiManager getInstance(Context context) {
        // Keeping the application context stops the singleton from holding a short-lived one, and
        // a different application context replaces the instance.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DeviceWifiManager(app);
        }
        return instance;
    }

    public String getSSID() {
        return XUtils.initSSID(wifiManager.getConnectionInfo().getSSID());
    }

    public String getBSSID() {
        return wifiManager.getConnectionInfo().getBSSID();
    }

    // a.b.c.d, lowest byte of getIpAddress first.
    public String getIPAddress() {
        // For example, the int 0x0100A8C0 formats as 192.168.0.1.
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }
}
