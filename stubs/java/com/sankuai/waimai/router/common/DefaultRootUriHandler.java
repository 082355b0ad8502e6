/*
 * Stand-in for WMRouter's DefaultRootUriHandler (com.sankuai.waimai.router, not served by any
 * registry): holds the application context that Router starts pages from.
 */
package com.sankuai.waimai.router.common;

import android.content.Context;

public class DefaultRootUriHandler {

    private final Context context;

    public DefaultRootUriHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
