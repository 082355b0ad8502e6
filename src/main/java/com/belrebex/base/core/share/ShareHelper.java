package com.belrebex.base.core.share;

import android.app.Activity;

/**
 * Shares a web page to WeChat or to QQ.
 */
public class ShareHelper {

    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    /**
     * To a WeChat chat when toWeixin, else to QQ.
     */
    public void shareWeb(Activity activity, boolean toWeixin, String title, String content, String imageUrl, String url) {
        if (toWeixin) {
            WechatShare.getInstance().share(activity, true, title, content, imageUrl, url);
        } else {
            QqShare.getInstance().share(activity, title, content, imageUrl, url);
        }
    }

    public void shareWebWithImage(Activity activity, boolean toWeixin, String title, String content, String imageUrl, String url) {
        shareWeb(activity, toWeixin, title, content, imageUrl, url);
    }
}
