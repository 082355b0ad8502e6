/*
 * Pair2 holds two final values fixed at creation and made only through of or create, since the
 * constructor is private; first/getFirst and second/getSecond return the same fields, and either
 * value may be null.
 */
package com.belrebex.base.core.util;

/**
 * Two values carried together, such as the two results of one request.
 */
public class Pair2<F, S> {

    private final F first;
    private final S second;

    private Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair2<F, S> of(F first, S second) {
        return new Pair2<>(first, second);
    }

    public static <F, S> Pair2<F, S> create(F first, S second) {
        return of(first, second);
    }

    public F first() {
        return first;
    }

    public S second() {
        return second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
