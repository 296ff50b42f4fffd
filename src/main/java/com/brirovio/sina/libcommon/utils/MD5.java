/*
 * getMD5(byte[]) hashes the bytes and hex-encodes the result, and getMD5(String) first encodes the
 * text as UTF-8. Every other method forwards to one of these two.
 */
package com.brirovio.sina.libcommon.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string (UTF-8) or of bytes, as 32 lower-case hex digits. The request signatures and
 * the cache file names use it; all the names below give the same digest.
 */
public class MD5 {

    public static String getMD5(byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : hash) {
                // Each byte gives two digits, high half first. Masking with 0xf drops the sign
                // bits of a negative byte, so 0xA3 gives "a" then "3", and 0x05 keeps its leading
                // "0".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5. The exception is rethrown unchecked so that
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5(String text) {
        return getMD5(bytes(text));
    }

    private static byte[] bytes(String text) {
        // UTF-8 makes the digest of a text the same on every device, whatever the device's default
        // charset.
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String encode(byte[] data) {
        return getMD5(data);
    }

    public static String encode(String text) {
        return getMD5(text);
    }

    public static String encodeString(String text) {
        return getMD5(text);
    }

    public static String digest(byte[] data) {
        return getMD5(data);
    }

    public static String digest(String text) {
        return getMD5(text);
    }

    public static String md5(byte[] data) {
        return getMD5(data);
    }

    public static String md5(String text) {
        return getMD5(text);
    }

    public static String md5Hex(byte[] data) {
        return getMD5(data);
    }

    public static String fromBytes(byte[] data) {
        return getMD5(data);
    }

    public static String fromString(String text) {
        return getMD5(text);
    }

    public static String getMD5String(byte[] data) {
        return getMD5(data);
    }
}
