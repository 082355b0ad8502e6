/*
 * Stand-in for com.common.util.callback.BiResultCallback (a callback library that no registry
 * serves): the app only passes it as a type, so it holds no members.
 */
package com.common.util.callback;

public interface BiResultCallback<A, B> {
}
