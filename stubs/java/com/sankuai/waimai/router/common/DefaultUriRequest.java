/*
 * Stand-in for WMRouter's DefaultUriRequest (com.sankuai.waimai.router, not served by any
 * registry): a page path with its extras; start() opens the activity that Router's index lists
 * for the path, for a result when a request code is given.
 */
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.waimai.router.Router;

public class DefaultUriRequest {

    private final Context context;
    private final String path;
    private final Bundle extras = new Bundle();
    private int requestCode = -1;

    public DefaultUriRequest(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public DefaultUriRequest putExtra(String name, String value) {
        extras.putString(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, int value) {
        extras.putInt(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, long value) {
        extras.putLong(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, boolean value) {
        extras.putBoolean(name, value);
        return this;
    }

    /** The page is started for a result with this request code, when the context is an activity. */
    public DefaultUriRequest activityRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Opens the page; returns false when no page is registered for the path. */
    public boolean start() {
        return Router.startPage(context, path, extras, requestCode);
    }
}
