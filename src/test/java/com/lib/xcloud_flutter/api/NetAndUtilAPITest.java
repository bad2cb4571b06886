/*
 * Gives the app a fake connected Wi-Fi network through Robolectric before each test. It then calls
 * the plugin's net, util and device hosts by channel name and checks their answers. The net calls
 * must echo that network, and the util calls must hash and AES-encrypt to fixed hex values and
 * round-trip their own output. Wi-Fi provisioning must hand the SDK the SSID without quotes,
 * together with the phone's MAC.
 */
package com.lib.xcloud_flutter.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSON;
import com.lib.xcloud_flutter.PluginTestBase;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.OriginResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetAndUtilAPITest extends PluginTestBase {
    private static final String KEY = "000102030405060708090A0B0C0D0E0F";
    private static final String HELLO = "5D8749E2AF7531B2BF6661E9E5DAF012"; // "hello" under KEY (openssl aes-128-ecb)

    @Before
    public void initSdk() throws Exception {
        init();
        // The SSID, BSSID, MAC and IP all differ from each other, so every assertion can tell
        // which field an API read.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * Util calls answer with a single String, which is taken from the first element of the reply
     * list.
     */
    private String util(String method, Object... args) {
        return (String) call("XCloudUtilApiHost." + method, args).get(0);
    }

    @Test
    public void phoneNetworkInfoIsTheConnectedWifis() {
        assertEquals("home", origin("XCloudNetApiHost.xcWifiGetSSID", 1).getData());
        // xcWifiGetMac answers with the access point's BSSID, not with the phone MAC set up in
        // initSdk.
        assertEquals("aa:bb:cc:dd:ee:ff", origin("XCloudNetApiHost.xcWifiGetMac", 1).getData());
        assertEquals("192.168.1.23", origin("XCloudNetApiHost.xcGetPhoneIp", 1).getData());
    }

    @Test
    public void utilitiesHashEncryptAndDecrypt() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", util("xcMD5Encode", "abc"));
        assertEquals(HELLO, util("xcAesEncryptToHexString", "hello", KEY, false));
        assertEquals("68656C6C6F", util("xcAesDecryptToHexString", HELLO, KEY, false));
        // With the last flag true, the input, the key and the result all carry a 0x prefix around
        // the same hex.
        assertEquals("0x" + HELLO, util("xcAesEncryptToHexString", "hello", "0x" + KEY, true));
        assertEquals("0x68656C6C6F", util("xcAesDecryptToHexString", "0x" + HELLO, "0x" + KEY, true));
        // Keys of the wrong length give an empty string instead of an error: 0011 is 2 bytes and
        // KEY plus 00 is 17, while KEY itself is 16 bytes.
        assertEquals("", util("xcAesEncryptToHexString", "hello", "0011", false));
        assertEquals("", util("xcAesDecryptToHexString", HELLO, KEY + "00", false));

        String alice = util("xcEncryptServerKey", "alice");
        assertTrue(alice.matches("[0-9A-F]{32}"));
        assertEquals(alice, util("xcEncryptServerKey", "alice"));
        assertNotEquals(alice, util("xcEncryptServerKey", "bob"));
        // xcMD5Encode gives 32 hex digits, which is a 16-byte key; the round trip only holds if
        // xcServerKeyFilter decrypts with this same key.
        String fromServer = util("xcAesEncryptToHexString", "server text", util("xcMD5Encode", "secret-1"), false);
        assertEquals("server text", util("xcServerKeyFilter", fromServer));

        String info = "{\"sn\":\"abc\",\"pwd\":\"p\"}";
        String enc = util("xcEncryptDevInfo", info);
        assertNotEquals(info, enc);
        assertEquals(info, util("xcDecryptDevInfo", enc));
    }

    @Test
    public void wifiProvisioningSendsTheUnquotedSsidToTheSdk() {
        OriginResponse r = origin("XCloudDeviceApiHost.startWifiConfig", "\"home\"", "pw", 3, 0, 0, 0, 0, 0, 0, 51);
        // The data is JSON whose args array lists the StartDistribute arguments in order. Index 1
        // is the built string: from "\"home\"", "pw" and 3 it must be S:homeP:pwT:3. Index 6 is
        // the mac argument.
        List<Object> args = JSON.parseObject(r.getData()).getJSONArray("args");
        assertEquals(Arrays.asList("home", "S:homeP:pwT:3"), args.subList(0, 2));
        assertEquals("02:11:22:33:44:55", args.get(6));
        // stopDistribute has no result, so its reply holds a single null.
        assertEquals(Collections.singletonList(null), call("XCloudDeviceApiHost.stopDistribute", 51));
    }
}
