/*
 * Produces request parameters through the native getParam in libsslparam, with Java helpers for
 * HMAC-SHA1 signing and raw RSA encryption. The context-taking getParam stores the application
 * context first. rsaEncryption reads its public key from a raw resource through that context, so
 * it needs that call or setAplicationContext beforehand, and without a context it returns null.
 */
package com.brirovio.sina.libcommon.sroom;

import android.content.Context;
import android.util.Base64;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.rsa.RSAUtils;

import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UrlParam {

    static {
        System.loadLibrary("sslparam");
    }

    static Context saplicationContext;

    public static native String getParam(long callTime, long roomId, String host, String key, int type, long roomid);

    //必传
    public static String getParam(Context context, long callTime, long roomId, String host, String key, int type, long roomid) {
        // Keeps the application context rather than the caller's, so a short-lived Activity is not
        // held by the static field.
        saplicationContext = context.getApplicationContext();
        return getParam(callTime, roomId, host, key, type, roomid);
    }

    /**
     * Returns the raw 20-byte HMAC-SHA1 digest, with both strings converted using the platform
     * default charset.
     */
    private static byte[] HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        byte[] data = encryptKey.getBytes();
        SecretKeySpec secretKey = new SecretKeySpec(data, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(secretKey);
        byte[] text = encryptText.getBytes();
        return mac.doFinal(text);
    }

    //轮转基础字段加密
    public static String hmacSHA1Encrypt(String encryptText, String encryptKey) {
        byte[] bResult = null;
        try {
            bResult = HmacSHA1Encrypt(encryptKey, encryptText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return android.util.Base64.encodeToString(bResult, android.util.Base64.DEFAULT).trim();
    }

    //Rsa需要的特殊加密
    public final static String rsaEncryption(String strContent) {
        try {
            PublicKey publicKey = RSAUtils.loadPublicKey(saplicationContext.getResources().openRawResource(R.raw.url_rsa_public_key));
            // Copies the content into a zero-filled 256-byte block because NoPadding encrypts the
            // block exactly as given; content longer than 256 bytes makes arraycopy throw, and the
            // method then returns null.
            byte[] srcData = new byte[256];
            Arrays.fill(srcData, (byte) 0x00);
            byte[] res = strContent.getBytes();
            System.arraycopy(res, 0, srcData, 0, res.length);
            return android.util.Base64.encodeToString(RSAUtils.encrypt(srcData, publicKey, "RSA/NONE/NoPadding"), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static void setAplicationContext(Context app) {
        UrlParam.saplicationContext = app;
    }
}
