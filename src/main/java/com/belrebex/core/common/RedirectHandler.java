package com.belrebex.core.common;

import android.content.Context;

/**
 * Opens the screen that a link given to CommonRedirectActivity names.
 */
public interface RedirectHandler {

    /**
     * Whether the link can be opened now; if not, the screen waits with its loading view.
     */
    boolean canHandle(Context context);

    void handle(Context context);
}
