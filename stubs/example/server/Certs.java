// Stand-in support: the TLS certificates of the app's servers' stand-in. A certificate authority made at start,
// a certificate per host name signed by it, and a trust store file holding the authority for the clients that check.
package example.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Certs {
    static final char[] PASSWORD = "stand-in".toCharArray();
    private static final String CA_NAME = "Stand-in CA";

    private final KeyPair caKeys;
    private final KeyPair hostKeys;
    private final X509Certificate ca;
    private final AtomicLong serial = new AtomicLong(System.nanoTime() & 0xffffffffL);
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    final File trustStore;

    Certs() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        caKeys = generator.generateKeyPair();
        hostKeys = generator.generateKeyPair();
        ca = certificate(CA_NAME, caKeys.getPublic(), null);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in", ca);
        trustStore = File.createTempFile("stand-in", ".p12");
        trustStore.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustStore)) {
            trust.store(out, PASSWORD);
        }
    }

    /** The server side TLS context for one host name. */
    SSLContext context(String host) {
        return contexts.computeIfAbsent(host, h -> {
            try {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(null, null);
                keys.setKeyEntry("host", hostKeys.getPrivate(), PASSWORD,
                        new Certificate[]{certificate(h, hostKeys.getPublic(), h), ca});
                KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                factory.init(keys, PASSWORD);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(factory.getKeyManagers(), null, null);
                return context;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** An X.509 v3 certificate signed by the authority; host null makes the authority itself. */
    private X509Certificate certificate(String name, PublicKey key, String host) throws Exception {
        byte[] algorithm = seq(oid(1, 2, 840, 113549, 1, 1, 11), new byte[]{5, 0});
        byte[] extension = host == null
                ? seq(oid(2, 5, 29, 19), tlv(1, new byte[]{(byte) 0xff}), tlv(4, seq(tlv(1, new byte[]{(byte) 0xff}))))
                : seq(oid(2, 5, 29, 17), tlv(4, seq(tlv(0x82, host.getBytes(StandardCharsets.US_ASCII)))));
        byte[] tbs = seq(tlv(0xa0, tlv(2, new byte[]{2})),
                tlv(2, BigInteger.valueOf(serial.incrementAndGet()).toByteArray()),
                algorithm, name(CA_NAME),
                seq(tlv(0x17, "000101000000Z".getBytes(StandardCharsets.US_ASCII)),
                        tlv(0x17, "491231235959Z".getBytes(StandardCharsets.US_ASCII))),
                name(name), key.getEncoded(), tlv(0xa3, seq(extension)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(caKeys.getPrivate());
        signature.update(tbs);
        byte[] signed = signature.sign();
        byte[] bits = new byte[signed.length + 1];
        System.arraycopy(signed, 0, bits, 1, signed.length);
        byte[] der = seq(tbs, algorithm, tlv(3, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    private static byte[] name(String commonName) {
        return seq(tlv(0x31, seq(oid(2, 5, 4, 3), tlv(0x0c, commonName.getBytes(StandardCharsets.UTF_8)))));
    }

    private static byte[] oid(int... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(parts[0] * 40 + parts[1]);
        for (int i = 2; i < parts.length; i++) {
            int value = parts[i];
            int shift = 28;
            while (shift > 0 && (value >>> shift) == 0) {
                shift -= 7;
            }
            for (; shift > 0; shift -= 7) {
                out.write(0x80 | ((value >>> shift) & 0x7f));
            }
            out.write(value & 0x7f);
        }
        return tlv(6, out.toByteArray());
    }

    private static byte[] seq(byte[]... parts) {
        return tlv(0x30, parts);
    }

    private static byte[] tlv(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        int length = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = length > 0xffff ? 3 : length > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write(length >>> (8 * i));
            }
        }
        out.write(content.toByteArray(), 0, length);
        return out.toByteArray();
    }
}
