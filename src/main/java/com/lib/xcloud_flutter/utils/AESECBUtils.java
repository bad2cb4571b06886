/*
 * Converts hex strings to bytes, runs them through AES in ECB mode with PKCS5 padding, and returns
 * the result as uppercase hex or UTF-8 text. Each public method parses its hex input with fromHex
 * and hands key and data to aes. The two hex methods format their output with
 * ByteUtils.byteToString, while keyFilter takes its key from SignatureUtil.md5 and returns UTF-8
 * text. No state is kept between calls.
 */
package com.lib.xcloud_flutter.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESECBUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encryptToHexString(String text, String keyHex, boolean with0x) {
        // The plaintext is read as UTF-8, and with0x only lets the key drop a 0x prefix and adds
        // one to the output.
        byte[] out = aes(Cipher.ENCRYPT_MODE, fromHex(keyHex, with0x), text.getBytes(StandardCharsets.UTF_8));
        return (with0x ? "0x" : "") + ByteUtils.byteToString(out);
    }

    public static String decryptToHexString(String hex, String keyHex, boolean with0x) {
        // Here with0x governs the prefix of both the key and the ciphertext; bad padding makes
        // doFinal fail, which surfaces as IllegalArgumentException.
        byte[] out = aes(Cipher.DECRYPT_MODE, fromHex(keyHex, with0x), fromHex(hex, with0x));
        return (with0x ? "0x" : "") + ByteUtils.byteToString(out);
    }

    // Decrypts a server's cipher with the MD5 of the app secret as AES-128 key.
    public static String keyFilter(String hex, String secret) {
        byte[] out = aes(Cipher.DECRYPT_MODE, SignatureUtil.md5(secret), fromHex(hex, false));
        return new String(out, StandardCharsets.UTF_8);
    }

    // A key that is not 16, 24 or 32 bytes long throws.
    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // ECB takes no IV, so init needs only the mode and the key.
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors are rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] fromHex(String hex, boolean with0x) {
        if (with0x && (hex.startsWith("0x") || hex.startsWith("0X"))) hex = hex.substring(2);
        if (hex.length() % 2 != 0) throw new IllegalArgumentException("odd hex length: " + hex);
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            // Character.digit returns -1 for any non-hex character and accepts either letter case.
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("bad hex: " + hex);
            // The high nibble comes first, so "1f" gives 1*16+15 = 31.
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }
}
