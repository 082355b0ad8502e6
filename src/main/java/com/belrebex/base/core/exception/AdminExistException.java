package com.belrebex.base.core.exception;

/**
 * The user that was to be made administrator is one already.
 */
public class AdminExistException extends Exception {
}
