/*
 * Sets up the Logger library with a logcat adapter that rejects every message and a CSV disk
 * adapter that accepts VERBOSE entries always and ASSERT entries only while the "log_switch"
 * preference is true. The static helpers pass a per-call tag and message to Logger, so nothing is
 * written until initLogger has added the adapters.
 */
package com.belrebex.base.core.util;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import org.greenrobot.greendao.query.QueryBuilder;

public class LogUtils {
    public static void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(1)
                .tag("Uban")
                .build();
        AndroidLogAdapter androidLogAdapter = new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returns false for every priority, so nothing reaches logcat.
                return false;
            }
        };
        // Turns on greenDAO's logging of built SQL and its bound values.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;

        CsvFormatStrategy csvFormatStrategy = CsvFormatStrategy.newBuilder()
                .tag("Uban")
                .build();
        DiskLogAdapter diskLogAdapter = new DiskLogAdapter(csvFormatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // getBooleanWithDefault returns false while no account is set up, so ASSERT
                // entries are dropped until then; debug, info, warn and error entries match
                // neither branch.
                if (priority == Log.ASSERT &&
                        PreferenceHelper.getInstance().getBooleanWithDefault("log_switch", false)) {
                    return true;
                }
                return priority == Log.VERBOSE;
            }
        };
        Logger.addLogAdapter(androidLogAdapter);
        Logger.addLogAdapter(diskLogAdapter);
    }

    public static void logObject(String tag, String msg) {
        // The Object cast picks Logger's d(Object) overload, so msg is printed as-is and not
        // treated as a format string.
        Logger.t(tag).d((Object) msg);
    }

    public static void logVerbose(String tag, String msg) {
        Logger.t(tag).v(msg, new Object[0]);
    }

    public static void logException(String tag, String message, Throwable exception) {
        Logger.t(tag).e(exception, message);
    }

    public static void logWarning(String tag, String message) {
        Logger.t(tag).w(message);
    }

    public static void logInfo(String tag, String message) {
        Logger.t(tag).i(message);
    }

    public static void logFormat(String tag, String format, Object... args) {
        Logger.t(tag).v(format, args);
    }

    /**
     * No per-call tag is set, so the entry carries only the format strategy's default tag.
     */
    public static void logMessage(String message) {
        Logger.v(message, new Object[0]);
    }

    public static void logError(String tag, String error) {
        Logger.t(tag).e(error);
    }

    public static void logErrorAlias(String tag, String alias) {
        Logger.t(tag).e(alias);
    }

    public static void logDebug(String tag, String debug) {
        Logger.t(tag).d(debug);
    }

    public static void logNoop(String tag, String noop) {
        // no-op
    }
}
