package com.belrebex.office.fc.openxml4j.exceptions;

/**
 * Data that does not have the expected format; the message says what was found.
 */
public class InvalidFormatException extends Exception {

    public InvalidFormatException(String message) {
        super(message);
    }
}
