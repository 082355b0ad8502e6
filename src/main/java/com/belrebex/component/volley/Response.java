/*
 * Holds either a result with its cache entry or an error. The private constructor leaves success
 * and error as the only ways to build one, and Listener and ErrorListener are how either one is
 * handed on.
 */
package com.belrebex.component.volley;

/** A parsed answer to a request: its result and cache entry, or its error. */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, null, error);
    }

    /**
     * A success with a null result still counts as a success.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
