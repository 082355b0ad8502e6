package com.belrebex.base.core.util;

/**
 * Result of an asynchronous call: the data, or an error code with its message.
 */
public interface DataCallback<T> {

    void onDataReceived(T data);

    /**
     * Errors are dropped unless the caller wants them.
     */
    default void onException(int errorCode, String errorMsg) {
    }

    /**
     * How far a long call has come, with the tag of the part under way; most callers don't
     * follow it.
     */
    default void onProgress(Object tag, int progress) {
    }
}
