/*
 * Exposes utility calls to Flutter: hashing, device-info encryption and decryption through
 * XCloudSDK, server-key handling and AES through helper classes, and SDK logging. Results return
 * synchronously as strings, and several failure paths turn into an empty string.
 */
package com.lib.xcloud_flutter.api;

import android.util.Log;

import com.lib.ByteArrayOut;
import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.XCloudFlutterSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;
import com.lib.xcloud_flutter.utils.AESECBUtils;
import com.lib.xcloud_flutter.utils.SignatureUtil;

public class UtilAPI extends XCloudAPI implements XCloudAPIGen.XCloudUtilApiHost {
    @Override
    public String xcMD5Encode(String account) {
        // The SDK's MD5 bytes are decoded with the platform default charset; a null or empty
        // output gives an empty string.
        byte[] r = XCloudSDK.EncryptMD5(account);
        if (r != null && r.length > 0) {
            Log.e("AAA", "xcMD5Encode success");
            return new String(r);
        } else {
            Log.e("AAA", "xcMD5Encode Failed");
            return "";
        }
    }

    @Override
    public void xcCacheBluetoothInfo(String buJSON) {
        XCloudSDK.SetBluetoothDeviceInfoToLocal(buJSON);
    }

    @Override
    public void xcCheckPermissionLocationNet(XCloudAPIGen.Result<Boolean> result) {
        // Answers true without checking any permission.
        result.success(true);
    }

    @Override
    public String xcEncryptServerKey(String account) {
        return SignatureUtil.encryptKey(account);
    }

    @Override
    public String xcServerKeyFilter(String buJSON) {
        // Filters the JSON using the app secret held by XCloudFlutterSDK.
        return AESECBUtils.keyFilter(buJSON, XCloudFlutterSDK.getInstance().getAppSecret());
    }

    @Override
    public String xcEncryptDevInfo(String buJSON) {
        // The SDK writes its output into the ByteArrayOut, whose bytes are then decoded with the
        // default charset.
        ByteArrayOut out = new ByteArrayOut();
        XCloudSDK.EncGeneralDevInfo(buJSON, out);
        return new String(out.getData());
    }

    @Override
    public void log(String msg) {
        XCloudSDK.Log(msg);
    }

    @Override
    public String xcDecryptDevInfo(String buJSON) {
        ByteArrayOut out = new ByteArrayOut();
        XCloudSDK.DecGeneralDevInfo(buJSON, out);
        return new String(out.getData());
    }

    /**
     * Both DES methods return an empty string for any input.
     */
    @Override
    public String xcDesEncryptToHexString(String input, Boolean hasSep) {
        return "";
    }

    @Override
    public String xcDesDecryptToHexString(String input, Boolean hasSep) {
        return "";
    }

    @Override
    public String xcAesEncryptToHexString(String input, String keyHex, Boolean with0x) {
        String r = "";
        // Any exception from the helper, like a null result, yields an empty string, so Flutter
        // cannot tell a failure from an empty output.
        try {
            String s = AESECBUtils.encryptToHexString(input, keyHex, with0x);
            if (s != null) {
                r = s;
            }
        } catch (Exception ignored) {

        }
        return r;
    }

    @Override
    public String xcAesDecryptToHexString(String input, String keyHex, Boolean with0x) {
        String r = "";
        try {
            String s = AESECBUtils.decryptToHexString(input, keyHex, with0x);
            if (s != null) {
                r = s;
            }
        } catch (Exception ignored) {

        }
        return r;
    }
}
