package com.belrebex.base.core.util;

import java.nio.charset.StandardCharsets;

/**
 * The texts of response bodies.
 */
public class BodyUtils {

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
