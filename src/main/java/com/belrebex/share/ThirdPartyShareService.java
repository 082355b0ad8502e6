/*
 * Implements the share service for WeChat and QQ through their SDKs: WeChat payment, image and
 * link sharing, and QQ image and link sharing. All WeChat calls go through getWxApi, which creates
 * and registers one API handle on first use and then reuses it. Each QQ method creates the single
 * Tencent instance if it is still missing. Each method builds an SDK request or parameter bundle
 * and sends it, and nothing about the outcome is returned to the caller. The router annotation
 * makes this class discoverable as a ShareService implementation.
 */
package com.belrebex.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.router.service.ShareService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URLDecoder;
import java.util.Map;

@RouterService
public class ThirdPartyShareService implements ShareService {
    /**
     * Both handles are created lazily and kept for the lifetime of this service object, built from
     * the application context rather than the caller's context.
     */
    private IWXAPI mWxApi;
    private Tencent mTencent;

    @Override
    public void weixinPay(Context context, String json) {
        // A null or empty json does nothing and sends no request.
        if (!TextUtils.isEmpty(json)) {
            try {
                // The payload is read as a query string of key=value pairs, and each PayReq field
                // is taken from its key.
                Map<String, String> map = AppUtils.parseQuery(json);
                PayReq req = new PayReq();
                req.appId = map.get("appid");
                req.partnerId = map.get("partnerid");
                req.prepayId = map.get("prepayid");
                // The package value arrives URL-encoded inside the query, so a sequence such as
                // "%3D" is turned back into "=" before sending.
                req.packageValue = URLDecoder.decode(map.get("package"), "UTF-8");
                req.nonceStr = map.get("nonce_str");
                req.timeStamp = map.get("timestamp");
                req.sign = map.get("sign");
                req.signType = map.get("sign_type");
                getWxApi(context).sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void weixinShareImage(Context context, boolean share2session, Bitmap bmp) {
        WXImageObject wxImageObject = new WXImageObject();
        wxImageObject.imageData = BitmapUtil.toByteArray(bmp, false);

        WXMediaMessage mediaMessage = new WXMediaMessage(wxImageObject);
        mediaMessage.mediaObject = wxImageObject;
        // The thumbnail is a 90 by 90 copy made without filtering, so a non-square image is
        // stretched to fit.
        mediaMessage.thumbData = BitmapUtil.toByteArray(Bitmap.createScaledBitmap(bmp, 90, 90, false), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        // True sends to a chat session, and false posts to the timeline.
        req.scene = share2session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        getWxApi(context).sendReq(req);
    }

    @Override
    public void weixinShareLink(Context context, boolean share2session, String title, String content, Bitmap bp, String url) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = content;
        // Without a caller bitmap, the bundled out_share drawable becomes the thumbnail.
        if (null != bp) {
            mediaMessage.setThumbImage(bp);
        } else {
            Bitmap thum = BitmapFactory.decodeResource(AppContext.getInstance().getResources(), R.drawable.out_share);
            mediaMessage.setThumbImage(thum);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is the type followed by the current millisecond count, so two link shares in
        // different milliseconds get different tags.
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        req.scene = share2session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        getWxApi(context).sendReq(req);
    }

    @Override
    public void qqShareImage(Activity activity, String imgPath, String name) {
        // The instance is made once, from the first activity's application context, and later
        // activities reuse it.
        if (null == mTencent) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }

        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imgPath);
        params.putString("appName", name);
        // image share type
        params.putInt("req_type", 5);

        // All three callbacks are empty, so completion, error and cancel are ignored.
        mTencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void qqShareLink(Activity activity, String title, String content, String imgUrl, String link, String imgPath, String name) {
        if (null == mTencent) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }

        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", link);
        params.putString("summary", content);
        // A remote image URL wins, and the local path is used only when imgUrl is null or empty.
        if (!TextUtils.isEmpty(imgUrl)) {
            params.putString("imageUrl", imgUrl);
        } else {
            params.putString("imageLocalUrl", imgPath);
        }
        params.putString("appName", name);
        // default (link) share type
        params.putInt("req_type", 1);

        mTencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private IWXAPI getWxApi(Context ctx) {
        if (null == mWxApi) {
            mWxApi = WXAPIFactory.createWXAPI(ctx.getApplicationContext(), "YOUR_WEIXIN_APP_ID");
            // Registration happens right after creation so that every sendReq goes out on a
            // registered handle.
            mWxApi.registerApp("YOUR_WEIXIN_APP_ID");
        }

        return mWxApi;
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count; "img" yields "img" followed by it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
