package com.belrebex.base.core.exception;

/**
 * A failed call to the server: the result code that it answered, and a message when one is known.
 */
public class AceException extends RuntimeException {

    private final int code;

    public AceException(int code) {
        super((String) null);
        this.code = code;
    }

    public AceException(String message) {
        this(-1, message);
    }

    public AceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
