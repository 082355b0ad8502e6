/*
 * Turns an exception into the text a screen shows by testing its class in a fixed order: the
 * network and administrator cases get fixed strings, a server error its own text, and anything
 * else a generic string.
 */
package com.belrebex.base.core.exception;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.base.R;

/**
 * The message that a screen shows for a failed call.
 */
public class ExceptionMessages {

    public static String getMessage(Context context, Exception e) {
        if (e instanceof NetworkConnectionException) {
            return context.getString(R.string.exception_network);
        }
        if (e instanceof AdminExistException) {
            return context.getString(R.string.exception_admin_exist);
        }
        // An AceException built with only a code has a null message, so it gets the generic text
        // instead.
        if (e instanceof AceException && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return context.getString(R.string.exception_unknown);
    }

    /**
     * Gives the same result as getMessage.
     */
    public static String getErrorMessage(Context context, Exception e) {
        return getMessage(context, e);
    }
}
