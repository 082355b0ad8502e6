package com.belrebex.core.util;

import com.annimon.stream.function.BiConsumer;
import com.belrebex.core.error.ErrorHandlers;

/**
 * The general error handler under the name the chat screen knows it by.
 */
public class ErrorHandler extends ErrorHandlers {

    public static void handle(Throwable error, BiConsumer<Integer, String> next) {
        handleGeneralError(error, next);
    }
}
