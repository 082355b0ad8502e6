package com.belrebex.core.common;

import android.content.Context;

import com.belrebex.router.service.ActivityStarter;
import com.belrebex.router.service.RedirectService;
import com.sankuai.waimai.router.annotation.RouterService;

/**
 * Opens links for the modules that reach the app through the router: a page of the web, with its
 * title or for an organization, and a link that the app routes to its own screens.
 */
@RouterService
public class WebRouterService implements ActivityStarter, RedirectService {

    @Override
    public void startActivity(Context context, String code) {
        CommonWebViewActivity.start(context, code);
    }

    @Override
    public void startActivity(Context context, String code, String arg) {
        CommonWebViewActivity.startWithTitle(context, code, arg);
    }

    @Override
    public void startActivity(Context context, String code, long arg) {
        CommonWebViewActivity.startWithOrgId(context, code, arg);
    }

    @Override
    public void commonRedirect(Context context, String url) {
        CommonRedirectActivity.launch(context, url);
    }

    @Override
    public void commonWebRedirect(Context context, String uri) {
        CommonWebViewActivity.start(context, uri);
    }
}
