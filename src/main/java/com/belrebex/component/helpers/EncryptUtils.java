/*
 * Turns text, or a file's bytes, into an MD5 digest written as hex, through one digest maker and
 * one hex formatter shared by every public method. Text is encoded as UTF-8 first, so the same
 * string gives the same digest on any device.
 */
package com.belrebex.component.helpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as 32 lower-case hex digits: for cache file names, keys and passwords. */
public class EncryptUtils {

    /**
     * A fresh instance on each call, so concurrent callers share no digest state; MD5 is a
     * standard algorithm, so the checked exception becomes an unchecked one.
     */
    private static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes from sign-extending, and %02x pads to two
            // digits, so 16 digest bytes give 32 digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        return hex(md5Digest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String digest(String text) {
        return md5(text);
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String hashString(String text) {
        return md5(text);
    }

    public static String encrypt(String text) {
        return md5(text);
    }

    public static String encode(String text) {
        return md5(text);
    }

    /** A file name for a download: the digest of its URL and the URL's extension. */
    public static String getFileName(String url) {
        // Query and fragment are cut off only to find the extension; the digest still covers the
        // whole URL, so .../pic.JPG?s=1 gives the digest plus ".jpg".
        String ext = FileUtils.getExtension(url.split("[?#]")[0]);
        return md5(url) + (ext.isEmpty() ? "" : "." + ext);
    }

    public static String getFileMd5(String path) {
        MessageDigest digest = md5Digest();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            // A file that can't be opened or read gives null.
            return null;
        }
        return hex(digest.digest());
    }
}
