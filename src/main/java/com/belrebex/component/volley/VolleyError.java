/*
 * An exception built from a message or from an underlying cause.
 */
package com.belrebex.component.volley;

/** Why a request failed. */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
