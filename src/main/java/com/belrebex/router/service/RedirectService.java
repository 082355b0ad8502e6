/*
 * Contract for two redirects from a Context: a common one by url and a web one by uri.
 */
package com.belrebex.router.service;

import android.content.Context;

public interface RedirectService {
    void commonRedirect(Context context,String url);
    void commonWebRedirect(Context context, String uri);
}
