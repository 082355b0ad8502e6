package com.belrebex.component.helpers;

/** Hash codes of plain values, for hashCode methods. */
public class HashHelper {

    public static int hash(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
