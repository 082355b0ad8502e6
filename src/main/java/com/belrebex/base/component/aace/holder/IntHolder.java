package com.belrebex.base.component.aace.holder;

/**
 * The int holder under the name some clients use.
 */
public class IntHolder extends IntResultListener {
}
