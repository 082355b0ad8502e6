package com.belrebex.base.component.aace.holder;

/**
 * The string holder under the name some clients use.
 */
public class StringHolder extends KfUrlHolder {
}
