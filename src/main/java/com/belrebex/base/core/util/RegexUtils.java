package com.belrebex.base.core.util;

import java.util.regex.Pattern;

/**
 * Checks of typed texts against patterns.
 */
public class RegexUtils {

    /**
     * Whether the whole text matches the pattern; an empty or missing text does not.
     */
    public static boolean matches(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
