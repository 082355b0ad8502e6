/*
 * Holds three values of any types in one object that cannot be changed; it is built only through
 * of and read back through the three getters.
 */
package com.belrebex.base.core.util;

/**
 * Three values carried together.
 */
public class TripleContainer<F, S, T> {

    private final F first;
    private final S second;
    private final T third;

    private TripleContainer(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Nothing is checked: any value may be null, and the container keeps the references it is
     * given.
     */
    public static <F, S, T> TripleContainer<F, S, T> of(F first, S second, T third) {
        return new TripleContainer<>(first, second, third);
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    public T getThird() {
        return third;
    }
}
