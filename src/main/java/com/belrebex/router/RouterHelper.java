/*
 * Builds a router request for the path, copies each parameter in as a string extra and starts it.
 * A null map opens the page without extras.
 */
package com.belrebex.router;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.Map;

/**
 * Opens a routed page with string parameters.
 */
public final class RouterHelper {

    /**
     * Holds only static helpers.
     */
    private RouterHelper() {
    }

    public static void open(Context context, String path, Map<String, String> params) {
        DefaultUriRequest request = new DefaultUriRequest(context, path);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                request.putExtra(param.getKey(), param.getValue());
            }
        }
        request.start();
    }
}
