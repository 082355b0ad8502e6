package com.belrebex.core.common.jsbridge;

/**
 * Answers a page's asynchronous call once its result of type T is there.
 */
public interface CallbackHandler<T> {
    void onCallback(T result);
}
