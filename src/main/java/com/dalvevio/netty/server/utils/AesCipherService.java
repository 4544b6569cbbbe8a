/*
 * Singleton that turns byte arrays into AES ciphertext and back with one key, which is built the
 * first time getInstance is called. encrypt and decrypt both go through doFinal and differ only in
 * the mode they pass.
 */
package com.dalvevio.netty.server.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * IM消息体加解密 (AES/ECB/PKCS5Padding)
 * The key comes from the system property dalvevio.aesKey, cut or zero-padded to 16 bytes; the
 * server side reads the same property.
 */
public class AesCipherService {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static volatile AesCipherService mInstance;

    private final SecretKeySpec key;

    private AesCipherService() {
        byte[] raw = System.getProperty("dalvevio.aesKey", "dalvevio-im-key16").getBytes(StandardCharsets.UTF_8);
        // The length is counted in UTF-8 bytes, not characters, so a property with multi-byte
        // characters reaches 16 sooner. Sixteen bytes gives an AES-128 key.
        key = new SecretKeySpec(Arrays.copyOf(raw, 16), "AES");
    }

    public static AesCipherService getInstance() {
        if (mInstance == null) {
            synchronized (AesCipherService.class) {
                if (mInstance == null) {
                    mInstance = new AesCipherService();
                }
            }
        }
        return mInstance;
    }

    public byte[] encrypt(byte[] data) {
        return doFinal(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) {
        return doFinal(Cipher.DECRYPT_MODE, data);
    }

    private byte[] doFinal(int mode, byte[] data) {
        try {
            // A Cipher carries state between init and doFinal, so each call builds its own and
            // concurrent callers of the shared instance never use the same object.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure becomes an unchecked exception that names the mode and keeps the cause,
            // for example bad padding on decrypt.
            throw new IllegalStateException("AES " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
