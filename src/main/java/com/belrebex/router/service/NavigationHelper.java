/*
 * Contract for opening and closing pages from an Activity, plus opening a page by URL from any
 * Context.
 */
package com.belrebex.router.service;

import android.app.Activity;
import android.content.Context;

public interface NavigationHelper {
    /**
     * 启动页面
     */
    void launchPage(Activity context);

    /**
     * 关闭当前页面
     */
    void closePage(Activity context);

    void launchPageWithUrl(Context context, String url);

}
