/*
 * Stand-in for com.common.input.InputRule of an outside utility library that no registry serves:
 * a rule that a typed text must pass. Only the members that the app calls.
 */
package com.common.input;

public interface InputRule<T> {

    boolean test(T value);
}
