package com.belrebex.base.qoffice.report;

import android.util.Log;

import com.belrebex.base.qoffice.stat.StatEvent;

/**
 * Reports page statistics. No statistics service is reachable from this build, so the reports go
 * to the log, where they can be read.
 */
public class StatReporter {

    public static void report(StatEvent event, int count) {
        Log.i("StatReporter", event + " x" + count);
    }
}
