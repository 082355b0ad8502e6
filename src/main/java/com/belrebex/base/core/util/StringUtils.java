package com.belrebex.base.core.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Null-safe string checks and the texts built from names.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Empty, or only white space.
     */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    /**
     * The name without surrounding white space; "" for none.
     */
    public static String formatName(String name) {
        return name == null ? "" : name.trim();
    }

    public static String normalize(String s) {
        return formatName(s);
    }

    /**
     * The last two characters of a name, as a stand-in for a picture; the name itself when shorter.
     */
    public static String getShortName(String name) {
        String s = formatName(name);
        return s.length() > 2 ? s.substring(s.length() - 2) : s;
    }

    public static String getAvatarText(String name) {
        return getShortName(name);
    }

    /**
     * The text with its first headLength characters in headColor and the rest in color.
     */
    public static CharSequence getColorText(String text, int headLength, int headColor, int color) {
        SpannableString span = new SpannableString(text);
        int head = Math.min(headLength, text.length());
        span.setSpan(new ForegroundColorSpan(headColor), 0, head, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), head, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence highlightText(String text, int headLength, int headColor, int color) {
        return getColorText(text, headLength, headColor, color);
    }
}
