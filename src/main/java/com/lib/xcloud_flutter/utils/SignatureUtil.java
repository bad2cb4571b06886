/*
 * Derives a per-account key by joining the uuid, appKey and appSecret held by XCloudFlutterSDK,
 * rotating that text left by its moveCard value, putting the account in front, hashing the result
 * with MD5 and turning the 16 digest bytes into text through ByteUtils.byteToString.
 */
package com.lib.xcloud_flutter.utils;

import com.lib.xcloud_flutter.XCloudFlutterSDK;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {
    // MD5 of the account and the credentials uuid + appKey + appSecret, rotated left by moveCard characters.
    public static String encryptKey(String account) {
        XCloudFlutterSDK sdk = XCloudFlutterSDK.getInstance();
        String plat = sdk.getUuid() + sdk.getAppKey() + sdk.getAppSecret();
        // floorMod keeps n within 0..length-1 even for a negative or oversized moveCard. For plat
        // "abcdef", a moveCard of 8 gives n = 2 and the rotated text "cdefab", while -1 gives n =
        // 5 and "fabcde". An empty plat makes floorMod throw ArithmeticException.
        int n = Math.floorMod(sdk.getMoveCard(), plat.length());
        return ByteUtils.byteToString(md5(account + plat.substring(n) + plat.substring(0, n)));
    }

    static byte[] md5(String text) {
        try {
            // Every Java platform must provide MD5, so the checked exception is only rethrown as
            // an unchecked one.
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
