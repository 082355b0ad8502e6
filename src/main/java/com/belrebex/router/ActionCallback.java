package com.belrebex.router;

/**
 * Receives the data of type T that a router service produces for its caller.
 */
public interface ActionCallback<T> {
}
