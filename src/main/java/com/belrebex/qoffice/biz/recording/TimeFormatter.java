package com.belrebex.qoffice.biz.recording;

import java.util.Locale;

/**
 * Shows a count of seconds as minutes and seconds, "01:05".
 */
class TimeFormatter {

    static String format(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
