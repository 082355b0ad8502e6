package com.belrebex.base.component.aace.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts message content with an organisation key: AES in CBC mode, the random 16-byte IV
 * first, then the ciphertext. Both return null when the key or the data does not fit.
 */
public class CryptoUtils {

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            if (data == null || data.length < 16) return null;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
