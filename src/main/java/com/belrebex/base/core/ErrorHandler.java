package com.belrebex.base.core;

import com.annimon.stream.function.BiConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of handlers for a failed request. Each handler turns the error into a code and a message
 * for the callback, and says whether it handled the error; the first one that did ends the chain.
 */
public class ErrorHandler {

    public interface Handler {
        boolean handle(Throwable error, BiConsumer<Integer, String> next);
    }

    public interface Callback {
        boolean onError(int errorCode, String errorMsg);
    }

    private final List<Handler> handlers = new ArrayList<>();
    private Callback callback;

    public void setHandler(Handler handler) {
        handlers.clear();
        handlers.add(handler);
    }

    public ErrorHandler withHandler(Handler handler) {
        handlers.add(handler);
        return this;
    }

    public ErrorHandler withCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Returns whether a handler took the error.
     */
    public boolean handle(Throwable error) {
        for (Handler handler : handlers) {
            if (handler.handle(error, (code, msg) -> {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            })) {
                return true;
            }
        }
        return false;
    }
}
