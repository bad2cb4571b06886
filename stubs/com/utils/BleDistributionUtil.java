// Stand-in for the maker's SDK helper com.utils.BleDistributionUtil: packs Wi-Fi settings into a BLE provisioning payload.
package com.utils;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class BleDistributionUtil {
    /** Numbers 1..4; a name holding none of them (e.g. NONE, OPEN) is 0. The strongest match wins: "WPA/WPA2" is 3. */
    private static final String[] ENCRYPTS = {"WEP", "WPA", "WPA2", "WPA3"};

    public static int getWifiEncrypt(String name) {
        String n = name == null ? "" : name.toUpperCase(Locale.ROOT);
        for (int i = ENCRYPTS.length; i > 0; i--) {
            if (n.contains(ENCRYPTS[i - 1])) return i;
        }
        return 0;
    }

    /** Upper-case hex of: len+SSID, len+password, 1 byte encryption, len+extra (UTF-8, each length one byte, texts cut to 255). */
    public static String combineWiFiSSIDToHexStr(String ssid, String pwd, int encrypt, String extra) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        putText(out, ssid);
        putText(out, pwd);
        out.write(encrypt);
        putText(out, extra);
        return ConvertUtils.bytes2HexString(out.toByteArray());
    }

    private static void putText(ByteArrayOutputStream out, String text) {
        byte[] b = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        int n = Math.min(b.length, 255);
        out.write(n);
        out.write(b, 0, n);
    }
}
