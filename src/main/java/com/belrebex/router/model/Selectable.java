package com.belrebex.router.model;

/**
 * An item that can be picked in the people selector, known by its id and type.
 */
public interface Selectable {

    String getSelectId();

    String getSelectType();
}
