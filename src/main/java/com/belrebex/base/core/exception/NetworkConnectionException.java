package com.belrebex.base.core.exception;

/**
 * A call that could not be made because there is no network connection.
 */
public class NetworkConnectionException extends Exception {
}
