/*
 * Match cursor: whether a lookup hit, and each further stored value.
 */
package com.belrebex.component.dictionary;

public interface Lookup {

    public boolean isFound();
    public long getNextValue();
}
