package com.belrebex.component.volley;

/** A response whose bytes could not be read as what the request wants. */
public class ParseError extends VolleyError {

    public ParseError(NetworkResponse response) {
        super("unreadable response of " + response.data.length + " bytes");
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
