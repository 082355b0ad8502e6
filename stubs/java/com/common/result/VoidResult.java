/*
 * Stand-in for com.common.result.VoidResult of an outside utility library that no registry
 * serves: a result that holds a value or none. Only the members that the app calls.
 */
package com.common.result;

public final class VoidResult<T> {

    private static final VoidResult<?> EMPTY = new VoidResult<>(null);

    private final T value;

    private VoidResult(T value) {
        this.value = value;
    }

    public static <T> VoidResult<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return new VoidResult<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> VoidResult<T> empty() {
        return (VoidResult<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException("no value");
        }
        return value;
    }
}
