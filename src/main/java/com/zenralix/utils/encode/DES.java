package com.zenralix.utils.encode;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES encryption of request values (the phone number sent with an SMS request).
 * DES/CBC/PKCS5Padding; the key is the first 8 UTF-8 bytes of the key string (zero-padded if
 * shorter) and the IV is the same 8 bytes; the result is Base64 (NO_WRAP) of the cipher text.
 */
public class DES {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String message, String key) throws Exception {
        byte[] keyBytes = keyBytes(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(keyBytes));
        byte[] encrypted = cipher.doFinal(message.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    // The 8 key bytes: the first 8 bytes of the UTF-8 key, zero-padded.
    private static byte[] keyBytes(String key) {
        byte[] raw = key.getBytes(UTF_8);
        byte[] bytes = new byte[8];
        System.arraycopy(raw, 0, bytes, 0, Math.min(raw.length, 8));
        return bytes;
    }
}
