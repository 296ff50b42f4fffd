/*
 * Builds an RSA public key from key text and encrypts bytes with it; loadPublicKey always closes
 * the stream it is given, even when reading fails.
 */
package com.brirovio.sina.libcommon.utils.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a public key read from a PEM (or bare Base64) X.509 stream.
 */
public class RSAUtils {

    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        // Removes armour lines such as "-----BEGIN PUBLIC KEY-----" and all whitespace, which
        // leaves the Base64 body of the X.509 key.
        String pem = out.toString("UTF-8").replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] der = Base64.decode(pem, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static byte[] encrypt(byte[] data, PublicKey key, String transformation) throws Exception {
        // The transformation picks the padding, e.g. "RSA/ECB/PKCS1Padding". A single doFinal
        // means data must fit in one RSA block, which is the key size less the padding's overhead.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
