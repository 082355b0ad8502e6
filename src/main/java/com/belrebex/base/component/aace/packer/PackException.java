package com.belrebex.base.component.aace.packer;

/**
 * Thrown when a message cannot be packed or unpacked. The code tells why: 3 is a length error
 * (too few fields, a bad count, or data that ends early), 5 a field whose type tag does not match.
 */
public class PackException extends Exception {

    private final int code;

    public PackException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
