/*
 * Holds three values of any types in one object that cannot be changed; it is built only through
 * create and read back through first, second and third.
 */
package com.belrebex.base.core.util;

/**
 * Three values carried together, such as the three results of one request.
 */
public class Triple<F, S, T> {

    private final F first;
    private final S second;
    private final T third;

    private Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Nothing is checked: any value may be null, and the triple keeps the references it is given.
     */
    public static <F, S, T> Triple<F, S, T> create(F first, S second, T third) {
        return new Triple<>(first, second, third);
    }

    public F first() {
        return first;
    }

    public S second() {
        return second;
    }

    public T third() {
        return third;
    }
}
