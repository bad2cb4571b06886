/*
 * Drives the WifiAPI host through its own codec while Robolectric's shadow WifiManager stands in
 * for the phone's Wi-Fi. The test checks that the enable state, closing Wi-Fi, the connected SSID,
 * the scan entry of the connected network and the DHCP fields are all read from that manager.
 */
package com.lib.xcloud_flutter.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lib.xcloud_flutter.PluginTestBase;
import com.lib.xcloud_flutter.pigeon.WifiAPIGen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WifiAPITest extends PluginTestBase {
    private Object wifi(String method) {
        // A reply with one element is unwrapped. A longer reply, such as the not-found answer of
        // getWifiScanResult, is returned as the whole list.
        List<Object> reply = call(WifiAPIGen.WifiAPI.getCodec(), "WifiAPI." + method);
        return reply.size() == 1 ? reply.get(0) : reply;
    }

    private static ScanResult scan(String bssid, String ssid, String caps) {
        ScanResult s = new ScanResult();
        s.BSSID = bssid;
        s.SSID = ssid;
        s.capabilities = caps;
        return s;
    }

    @Test
    public void phoneWifiAnswersFromWifiManager() {
        ShadowWifiManager wm = shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
        // Without any setup, the shadow manager reports Wi-Fi as enabled.
        assertEquals(true, wifi("isWifiEnable"));
        wifi("closeWifi");
        // The reply carries a Long, so the int constant is widened before comparing.
        assertEquals((long) WifiManager.WIFI_STATE_DISABLED, wifi("checkWifiState"));

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("aa:bb");
        wm.setConnectionInfo(info);
        assertEquals("Home", wifi("getSSID"));
        wm.setScanResults(Arrays.asList(scan("cc:dd", "Other", "[WPA]")));
        // No scan entry matches the connected aa:bb network, so the answer is NOT_FOUND rather
        // than the entry of the other network.
        assertEquals("NOT_FOUND", ((List<?>) wifi("getWifiScanResult")).get(0));
        wm.setScanResults(Arrays.asList(scan("cc:dd", "Other", "[WPA]"), scan("aa:bb", "Home", "[WPA2-PSK]")));
        WifiAPIGen.WifiScanResult r = (WifiAPIGen.WifiScanResult) wifi("getWifiScanResult");
        assertEquals(Arrays.asList("aa:bb", "Home", "[WPA2-PSK]"), Arrays.asList(r.getBssid(), r.getSsid(), r.getCapabilities()));

        // Each field gets a distinct value, so a getter that read the wrong field would break the
        // list comparison.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 1;
        dhcp.gateway = 2;
        dhcp.netmask = 3;
        dhcp.dns1 = 4;
        dhcp.dns2 = 5;
        dhcp.serverAddress = 6;
        dhcp.leaseDuration = 7;
        wm.setDhcpInfo(dhcp);
        WifiAPIGen.DHCPInfo d = (WifiAPIGen.DHCPInfo) wifi("getDHCPInfo");
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 7L), Arrays.asList(d.getIpAddress(), d.getGateway(),
                d.getNetmask(), d.getDns1(), d.getDns2(), d.getServerAddress(), d.getLeaseDuration()));
    }
}
