package com.belrebex.core.common;

/**
 * The screen that a RedirectHandler opens its link for.
 */
public interface RedirectCallback {
}
