/*
 * Contract for sharing through weixin and qq, and for paying through weixin. The weixin share
 * methods take a Context, an isFriend flag and a Bitmap. The qq methods need an Activity and pass
 * an image path or head URL along with an id.
 */
package com.belrebex.router.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public interface ShareService {
    void weixinShareImage(Context context, boolean isFriend, Bitmap bitmap);

    void weixinShareLink(Context context, boolean isFriend, String title, String text, Bitmap bitmap, String url);

    void weixinPay(Context context, String url);

    void qqShareImage(Activity context, String path, String id);

    void qqShareLink(Activity context, String title, String text, String headUrl, String url, String type, String id);
}
