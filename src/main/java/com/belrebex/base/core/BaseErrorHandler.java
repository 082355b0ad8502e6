package com.belrebex.base.core;

import android.text.TextUtils;

import com.annimon.stream.function.BiConsumer;
import com.belrebex.base.R;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.exception.NetworkConnectionException;
import com.belrebex.component.AppContext;

/**
 * The handling that every feature's error handler falls back on: a server error keeps its code and
 * message, any other error gets code -1 and a general message.
 */
public class BaseErrorHandler {

    public static void handleCommonError(Throwable error, BiConsumer<Integer, String> next) {
        if (error instanceof AceException && !TextUtils.isEmpty(error.getMessage())) {
            next.accept(((AceException) error).getCode(), error.getMessage());
        } else if (error instanceof AceException) {
            next.accept(((AceException) error).getCode(), AppContext.getContext().getString(R.string.exception_unknown));
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getString(R.string.exception_network));
        } else {
            next.accept(-1, AppContext.getContext().getString(R.string.exception_unknown));
        }
    }
}
