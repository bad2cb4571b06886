/*
 * Answers the Dart-side WifiAPI pigeon interface from the phone's WifiManager. Each method fetches
 * the manager afresh from the context held by XCloudFlutterSDK, reads or changes one piece of
 * Wi-Fi state, and answers once through its Result callback. Values are mostly passed on as the
 * platform gives them: the SSID loses its quotes and int fields are widened to long for the pigeon
 * types. The connected network's scan entry is found by matching BSSIDs, and an error reply is
 * sent when none matches.
 */
package com.lib.xcloud_flutter.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.lib.xcloud_flutter.XCloudFlutterSDK;
import com.lib.xcloud_flutter.pigeon.WifiAPIGen;
import com.lib.xcloud_flutter.utils.XUtils;

/**
 * The phone's own Wi-Fi, read from WifiManager of the XCloudFlutterSDK context.
 */
public class WifiAPI implements WifiAPIGen.WifiAPI {
    /**
     * Nothing is cached in a field, so each answer uses whatever context the SDK holds at the
     * moment of the call.
     */
    private WifiManager wifiManager() {
        return (WifiManager) XCloudFlutterSDK.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void isWifiEnable(@NonNull WifiAPIGen.Result<Boolean> result) {
        result.success(wifiManager().isWifiEnabled());
    }

    @Override
    public void openWifi(@NonNull WifiAPIGen.Result<Boolean> result) {
        // Dart gets the boolean from setWifiEnabled(true), which tells whether the platform took
        // the request, not whether Wi-Fi is already on.
        result.success(wifiManager().setWifiEnabled(true));
    }

    @Override
    public void closeWifi(@NonNull WifiAPIGen.Result<Void> result) {
        // Unlike openWifi, the boolean from setWifiEnabled(false) is dropped and Dart gets an
        // empty success.
        wifiManager().setWifiEnabled(false);
        result.success(null);
    }

    @Override
    public void checkWifiState(@NonNull WifiAPIGen.Result<Long> result) {
        // getWifiState gives an int, which is widened because pigeon carries Dart ints as Java
        // Long.
        result.success((long) wifiManager().getWifiState());
    }

    @Override
    public void getSSID(@NonNull WifiAPIGen.Result<String> result) {
        // Dart sees the bare name, for example Home rather than "Home" with its quotes.
        result.success(XUtils.initSSID(wifiManager().getConnectionInfo().getSSID()));
    }

    @Override
    public void getBSSID(@NonNull WifiAPIGen.Result<String> result) {
        result.success(wifiManager().getConnectionInfo().getBSSID());
    }

    // The scan result whose BSSID is that of the connected network.
    @Override
    public void getWifiScanResult(@NonNull WifiAPIGen.Result<WifiAPIGen.WifiScanResult> result) {
        WifiManager wifiManager = wifiManager();
        WifiInfo info = wifiManager.getConnectionInfo();
        for (ScanResult scan : wifiManager.getScanResults()) {
            // The null check skips entries that have no BSSID. The return after the first match
            // keeps success from being sent twice.
            if (scan.BSSID != null && scan.BSSID.equals(info.getBSSID())) {
                result.success(new WifiAPIGen.WifiScanResult.Builder()
                        .setBssid(scan.BSSID)
                        .setSsid(scan.SSID)
                        .setCapabilities(scan.capabilities)
                        .build());
                return;
            }
        }
        // Reached when the scan list is empty or no entry matches, which includes a connection
        // that reports no BSSID, since equals(null) is false.
        result.error(new WifiAPIGen.FlutterError("NOT_FOUND", "No scan result for the connected network", null));
    }

    @Override
    public void getDHCPInfo(@NonNull WifiAPIGen.Result<WifiAPIGen.DHCPInfo> result) {
        DhcpInfo dhcp = wifiManager().getDhcpInfo();
        // Each DhcpInfo field is an int, widened with its sign kept, so a packed address whose top
        // bit is set reaches Dart as a negative number.
        result.success(new WifiAPIGen.DHCPInfo.Builder()
                .setDns1((long) dhcp.dns1)
                .setDns2((long) dhcp.dns2)
                .setGateway((long) dhcp.gateway)
                .setIpAddress((long) dhcp.ipAddress)
                .setLeaseDuration((long) dhcp.leaseDuration)
                .setNetmask((long) dhcp.netmask)
                .setServerAddress((long) dhcp.serverAddress)
                .build());
    }
}
